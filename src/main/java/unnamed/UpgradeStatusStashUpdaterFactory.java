package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.upgrader.StashUpdater;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for the upgrade-status stash updater, StashUpdater. Each get() builds a new instance.
 */
public final class UpgradeStatusStashUpdaterFactory implements Factory<StashUpdater> {
    private final Provider<AccountsUpdater> accountsUpdaterProvider;
    private final Provider<Clock> clockProvider;

    public UpgradeStatusStashUpdaterFactory(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<Clock> clockProvider) {
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.clockProvider = clockProvider;
    }

    public static UpgradeStatusStashUpdaterFactory create(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<Clock> clockProvider) {
        return new UpgradeStatusStashUpdaterFactory(accountsUpdaterProvider, clockProvider);
    }

    public static StashUpdater newInstance(AccountsUpdater accountsUpdater, Clock clock) {
        return new StashUpdater(accountsUpdater, clock);
    }

    @Override
    public StashUpdater get() {
        return newInstance(accountsUpdaterProvider.get(), clockProvider.get());
    }
}
