package com.yandex.passport.internal.upgrader;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds GetUpgradeUrlUseCase. Unlike the status factory, it takes no coroutine scopes, reporter
 * or StashUpdater.
 */
public final class TokenUpgraderFactory implements Factory<GetUpgradeUrlUseCase> {
    public final Provider<ImmediateAccountProvider> accountsProvider;

    public final Provider<CompleteStatusRequest> requestsProvider;

    public final Provider<AppLocaleInfo> contextUtilsProvider;

    public TokenUpgraderFactory(Provider<ImmediateAccountProvider> accountsProvider,
            Provider<CompleteStatusRequest> requestsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider) {
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.contextUtilsProvider = contextUtilsProvider;
    }

    public static TokenUpgraderFactory create(Provider<ImmediateAccountProvider> accountsProvider,
            Provider<CompleteStatusRequest> requestsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider) {
        return new TokenUpgraderFactory(accountsProvider, requestsProvider, contextUtilsProvider);
    }

    public static GetUpgradeUrlUseCase newInstance(ImmediateAccountProvider accountsProvider,
            CompleteStatusRequest requestsProvider, AppLocaleInfo contextUtilsProvider) {
        return new GetUpgradeUrlUseCase(accountsProvider, requestsProvider, contextUtilsProvider);
    }

    /**
     * Each call resolves the three Provider holders and returns a new instance. Callers that need one
     * shared use case must keep it themselves.
     */
    @Override
    public GetUpgradeUrlUseCase get() {
        return newInstance(accountsProvider.get(), requestsProvider.get(), contextUtilsProvider.get());
    }
}
