/*
 * Supplies StashUpdater objects through the dagger.internal.Factory contract. The constructor or
 * create only stores the AccountsUpdater and Clock holders. When get() runs, it resolves both
 * holders and passes the results to newInstance, which calls the StashUpdater constructor.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountMigratorFactory implements Factory<StashUpdater> {
    public final Provider<AccountsUpdater> accountsProvider;

    public final Provider<Clock> clockProvider;

    public AccountMigratorFactory(Provider<AccountsUpdater> accountsProvider,
            Provider<Clock> clockProvider) {
        this.accountsProvider = accountsProvider;
        this.clockProvider = clockProvider;
    }

    public static AccountMigratorFactory create(Provider<AccountsUpdater> accountsProvider,
            Provider<Clock> clockProvider) {
        return new AccountMigratorFactory(accountsProvider, clockProvider);
    }

    /**
     * Static path that skips the Provider holders, so code already holding an AccountsUpdater and
     * a Clock can build a StashUpdater without a factory object.
     */
    public static StashUpdater newInstance(AccountsUpdater accountsUpdater, Clock clock) {
        return new StashUpdater(accountsUpdater, clock);
    }

    /**
     * Returns a new StashUpdater on every call. Both Provider holders are resolved here, not at
     * construction.
     */
    @Override
    public StashUpdater get() {
        return newInstance(accountsProvider.get(), clockProvider.get());
    }
}
