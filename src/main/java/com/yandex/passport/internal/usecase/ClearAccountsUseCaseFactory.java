/*
 * Supplies DeleteAccountUseCase objects, which receive coroutine scopes, an AccountsUpdater, an
 * analytics reporter and an AccountDatabaseHelper. The four Provider holders are captured by the
 * constructor or create. They are resolved only inside get(), which forwards them in declaration
 * order to newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClearAccountsUseCaseFactory implements Factory<DeleteAccountUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    /**
     * Same AccountsUpdater type that AccountMigratorFactory passes to StashUpdater. Whether the
     * two share an instance depends on the bindings, not on this class.
     */
    public final Provider<AccountsUpdater> accountsUpdaterProvider;

    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    /**
     * Assignment only. None of the holders is invoked, so no account or database object exists
     * until get().
     */
    public ClearAccountsUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static ClearAccountsUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new ClearAccountsUseCaseFactory(coroutineDispatchersProvider, accountsUpdaterProvider, eventReporterProvider, databaseHelperProvider);
    }

    /**
     * Argument order (scopes, updater, reporter, database helper) must stay aligned with the
     * DeleteAccountUseCase constructor, because get() forwards resolved values positionally.
     */
    public static DeleteAccountUseCase newInstance(CoroutineScopes coroutineDispatchers,
            AccountsUpdater accountsUpdater, AuthAnalyticsReporter2 eventReporter,
            AccountDatabaseHelper databaseHelper) {
        return new DeleteAccountUseCase(coroutineDispatchers, accountsUpdater, eventReporter, databaseHelper);
    }

    /**
     * Builds a new instance per call after resolving all four providers.
     */
    @Override
    public DeleteAccountUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), accountsUpdaterProvider.get(), eventReporterProvider.get(), databaseHelperProvider.get());
    }
}
