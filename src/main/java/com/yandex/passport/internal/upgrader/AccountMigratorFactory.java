package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds StashUpdater. Time reaches it only through the injected Clock, whichever implementation
 * the graph binds.
 */
public final class AccountMigratorFactory implements Factory<StashUpdater> {
    public final Provider<AccountsUpdater> accountsProvider;

    public final Provider<Clock> commonProvider;

    public AccountMigratorFactory(Provider<AccountsUpdater> accountsProvider,
            Provider<Clock> commonProvider) {
        this.accountsProvider = accountsProvider;
        this.commonProvider = commonProvider;
    }

    public static AccountMigratorFactory create(Provider<AccountsUpdater> accountsProvider,
            Provider<Clock> commonProvider) {
        return new AccountMigratorFactory(accountsProvider, commonProvider);
    }

    public static StashUpdater newInstance(AccountsUpdater accountsProvider, Clock commonProvider) {
        return new StashUpdater(accountsProvider, commonProvider);
    }

    /**
     * Returns a new StashUpdater on every call. Both Provider holders are resolved here, not at
     * construction.
     */
    @Override
    public StashUpdater get() {
        return newInstance(accountsProvider.get(), commonProvider.get());
    }
}
