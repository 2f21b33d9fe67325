/*
 * Builds GetUpgradeStatusUseCase objects from six Provider holders, which it keeps in public final
 * fields. No holder is touched until get(), which resolves all six and passes them positionally to
 * newInstance, which calls the constructor. A dagger Factory is itself a javax.inject Provider, so
 * an AccountMigratorFactory instance can fill the StashUpdater slot.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.report.reporters.AuthReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountsUpgraderFactory implements Factory<GetUpgradeStatusUseCase> {
    /**
     * Its resolved value becomes the first constructor argument of the use case.
     */
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public final Provider<CompleteStatusRequest> completeStatusRequestProvider;

    public final Provider<AppLocaleInfo> appLocaleInfoProvider;

    /**
     * Resolved anew on every get(). If this slot is an AccountMigratorFactory, each use case
     * receives its own StashUpdater rather than a shared one.
     */
    public final Provider<StashUpdater> stashUpdaterProvider;

    public final Provider<AuthReporter> reporterProvider;

    /**
     * Only assigns the holders. No dependency is created here, so building this factory is cheap
     * and cannot fail on a missing binding.
     */
    public AccountsUpgraderFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<CompleteStatusRequest> completeStatusRequestProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<StashUpdater> stashUpdaterProvider,
            Provider<AuthReporter> reporterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.completeStatusRequestProvider = completeStatusRequestProvider;
        this.appLocaleInfoProvider = appLocaleInfoProvider;
        this.stashUpdaterProvider = stashUpdaterProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Static entry point equal to the constructor. A null Provider is stored as is and fails with a
     * NullPointerException only once get() is called.
     */
    public static AccountsUpgraderFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<CompleteStatusRequest> completeStatusRequestProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<StashUpdater> stashUpdaterProvider,
            Provider<AuthReporter> reporterProvider) {
        return new AccountsUpgraderFactory(coroutineDispatchersProvider, accountsRetrieverProvider, completeStatusRequestProvider, appLocaleInfoProvider, stashUpdaterProvider, reporterProvider);
    }

    /**
     * Argument order matches the GetUpgradeStatusUseCase constructor. get() depends on this order
     * because it forwards resolved values positionally, and a reordering here would need the same
     * change there.
     */
    public static GetUpgradeStatusUseCase newInstance(CoroutineScopes coroutineDispatchers,
            ImmediateAccountProvider accountsRetriever, CompleteStatusRequest completeStatusRequest,
            AppLocaleInfo appLocaleInfo, StashUpdater stashUpdater,
            AuthReporter reporter) {
        return new GetUpgradeStatusUseCase(coroutineDispatchers, accountsRetriever, completeStatusRequest, appLocaleInfo, stashUpdater, reporter);
    }

    /**
     * Resolves every Provider and builds a new use case on each call. No instance is kept here.
     */
    @Override
    public GetUpgradeStatusUseCase get() {
        // Java evaluates the arguments left to right. If any Provider throws, the holders to its
        // right are never called and no use case is returned.
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get(), completeStatusRequestProvider.get(), appLocaleInfoProvider.get(), stashUpdaterProvider.get(), reporterProvider.get());
    }
}
