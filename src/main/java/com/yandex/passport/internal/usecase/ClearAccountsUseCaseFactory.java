package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * The product type is DeleteAccountUseCase, so look for bindings by that type, not by this
 * factory's name. It gets AccountsUpdater and AccountDatabaseHelper as separate dependencies,
 * along with the analytics reporter.
 */
public final class ClearAccountsUseCaseFactory implements Factory<DeleteAccountUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<AccountsUpdater> accountsProvider;

    public final Provider<AuthAnalyticsReporter2> analyticsProvider;

    public final Provider<AccountDatabaseHelper> databaseProvider;

    public ClearAccountsUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<AccountsUpdater> accountsProvider, Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<AccountDatabaseHelper> databaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.analyticsProvider = analyticsProvider;
        this.databaseProvider = databaseProvider;
    }

    public static ClearAccountsUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<AccountsUpdater> accountsProvider, Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<AccountDatabaseHelper> databaseProvider) {
        return new ClearAccountsUseCaseFactory(coroutineProvider, accountsProvider, analyticsProvider, databaseProvider);
    }

    /**
     * Parameter order mirrors the DeleteAccountUseCase constructor. All four types differ, so the
     * compiler rejects a reordering.
     */
    public static DeleteAccountUseCase newInstance(CoroutineScopes coroutineScopes,
            AccountsUpdater accountsProvider, AuthAnalyticsReporter2 analyticsProvider,
            AccountDatabaseHelper databaseProvider) {
        return new DeleteAccountUseCase(coroutineScopes, accountsProvider, analyticsProvider, databaseProvider);
    }

    /**
     * Builds a new instance per call after resolving all four providers.
     */
    @Override
    public DeleteAccountUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get(), analyticsProvider.get(), databaseProvider.get());
    }
}
