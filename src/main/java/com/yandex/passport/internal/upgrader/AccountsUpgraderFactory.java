package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.report.reporters.AuthReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds GetUpgradeStatusUseCase from six lazily held dependencies. Nothing is resolved until
 * get() runs, so constructing this factory never touches the dependency graph.
 */
public final class AccountsUpgraderFactory implements Factory<GetUpgradeStatusUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<ImmediateAccountProvider> accountsProvider;

    public final Provider<CompleteStatusRequest> requestsProvider;

    public final Provider<AppLocaleInfo> contextUtilsProvider;

    public final Provider<StashUpdater> stashUpdaterProvider;

    public final Provider<AuthReporter> reporterProvider;

    public AccountsUpgraderFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider,
            Provider<CompleteStatusRequest> requestsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider, Provider<StashUpdater> stashUpdaterProvider,
            Provider<AuthReporter> reporterProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.contextUtilsProvider = contextUtilsProvider;
        this.stashUpdaterProvider = stashUpdaterProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Static entry point equal to the constructor. A null Provider is stored as is and fails with a
     * NullPointerException only once get() is called.
     */
    public static AccountsUpgraderFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider,
            Provider<CompleteStatusRequest> requestsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider, Provider<StashUpdater> stashUpdaterProvider,
            Provider<AuthReporter> reporterProvider) {
        return new AccountsUpgraderFactory(coroutineProvider, accountsProvider, requestsProvider, contextUtilsProvider, stashUpdaterProvider, reporterProvider);
    }

    /**
     * Arguments go straight to the use case constructor in this order. The six types all differ,
     * so swapping two of them fails to compile.
     */
    public static GetUpgradeStatusUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider, CompleteStatusRequest requestsProvider,
            AppLocaleInfo contextUtilsProvider, StashUpdater stashUpdaterProvider,
            AuthReporter reporterProvider) {
        return new GetUpgradeStatusUseCase(coroutineScopes, accountsProvider, requestsProvider, contextUtilsProvider, stashUpdaterProvider, reporterProvider);
    }

    /**
     * Resolves every Provider and builds a new use case on each call. No instance is kept here.
     */
    @Override
    public GetUpgradeStatusUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get(), requestsProvider.get(), contextUtilsProvider.get(), stashUpdaterProvider.get(), reporterProvider.get());
    }
}
