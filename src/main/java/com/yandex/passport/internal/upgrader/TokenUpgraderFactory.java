package com.yandex.passport.internal.upgrader;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import inject.Lazy;
import di.Factory;

/**
 * Builds GetUpgradeUrlUseCase. Unlike the status factory, it takes no coroutine scopes, reporter
 * or StashUpdater.
 */
public final class TokenUpgraderFactory implements Factory<GetUpgradeUrlUseCase> {
    public final Lazy<ImmediateAccountProvider> accountsProvider;

    public final Lazy<CompleteStatusRequest> requestsProvider;

    public final Lazy<AppLocaleInfo> environmentProvider;

    public TokenUpgraderFactory(Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<CompleteStatusRequest> requestsProvider,
            Lazy<AppLocaleInfo> environmentProvider) {
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.environmentProvider = environmentProvider;
    }

    public static TokenUpgraderFactory create(Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<CompleteStatusRequest> requestsProvider,
            Lazy<AppLocaleInfo> environmentProvider) {
        return new TokenUpgraderFactory(accountsProvider, requestsProvider, environmentProvider);
    }

    public static GetUpgradeUrlUseCase newInstance(ImmediateAccountProvider accountsProvider,
            CompleteStatusRequest requestsProvider, AppLocaleInfo environmentProvider) {
        return new GetUpgradeUrlUseCase(accountsProvider, requestsProvider, environmentProvider);
    }

    /**
     * Each call resolves the three Lazy holders and returns a new instance. Callers that need one
     * shared use case must keep it themselves.
     */
    @Override
    public GetUpgradeUrlUseCase get() {
        return newInstance(accountsProvider.get(), requestsProvider.get(), environmentProvider.get());
    }
}
