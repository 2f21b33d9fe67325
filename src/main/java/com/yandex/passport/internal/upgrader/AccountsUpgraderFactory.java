package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.report.reporters.AuthReporter;
import inject.Lazy;
import di.Factory;

/**
 * Builds GetUpgradeStatusUseCase from six lazily held dependencies. Nothing is resolved until
 * get() runs, so constructing this factory never touches the dependency graph.
 */
public final class AccountsUpgraderFactory implements Factory<GetUpgradeStatusUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    public final Lazy<CompleteStatusRequest> requestsProvider;

    public final Lazy<AppLocaleInfo> environmentProvider;

    public final Lazy<StashUpdater> migratorProvider;

    public final Lazy<AuthReporter> reportersProvider;

    public AccountsUpgraderFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<CompleteStatusRequest> requestsProvider,
            Lazy<AppLocaleInfo> environmentProvider, Lazy<StashUpdater> migratorProvider,
            Lazy<AuthReporter> reportersProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.environmentProvider = environmentProvider;
        this.migratorProvider = migratorProvider;
        this.reportersProvider = reportersProvider;
    }

    /**
     * Static entry point equal to the constructor. A null Lazy is stored as is and fails with a
     * NullPointerException only once get() is called.
     */
    public static AccountsUpgraderFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<CompleteStatusRequest> requestsProvider,
            Lazy<AppLocaleInfo> environmentProvider, Lazy<StashUpdater> migratorProvider,
            Lazy<AuthReporter> reportersProvider) {
        return new AccountsUpgraderFactory(coroutineProvider, accountsProvider, requestsProvider, environmentProvider, migratorProvider, reportersProvider);
    }

    /**
     * Arguments go straight to the use case constructor in this order. The six types all differ,
     * so swapping two of them fails to compile.
     */
    public static GetUpgradeStatusUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider, CompleteStatusRequest requestsProvider,
            AppLocaleInfo environmentProvider, StashUpdater migratorProvider,
            AuthReporter reportersProvider) {
        return new GetUpgradeStatusUseCase(coroutineScopes, accountsProvider, requestsProvider, environmentProvider, migratorProvider, reportersProvider);
    }

    /**
     * Resolves every Lazy and builds a new use case on each call. No instance is kept here.
     */
    @Override
    public GetUpgradeStatusUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get(), requestsProvider.get(), environmentProvider.get(), migratorProvider.get(), reportersProvider.get());
    }
}
