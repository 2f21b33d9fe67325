/*
 * Builds CorruptedAccountRepairer for the dependency graph. The three providers are stored at
 * construction and only read inside get(), which pulls one AccountsUpdater, one
 * PassportEnvironmentClients and one AuthAnalyticsReporter2 and passes them to newInstance in the
 * repairer's constructor order. create() and newInstance() let callers build the factory or the
 * repairer directly.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of CorruptedAccountRepairer: the accounts updater, the clients per environment and the
 * event reporter (the graph's legacy database helper is not taken).
 */
public final class CorruptedAccountRepairerFactory implements Factory<CorruptedAccountRepairer> {
  private final Provider<AccountsUpdater> accountsUpdaterProvider;
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

  public CorruptedAccountRepairerFactory(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    this.accountsUpdaterProvider = accountsUpdaterProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public CorruptedAccountRepairer get() {
    // The argument order matches CorruptedAccountRepairer's constructor (updater, clients,
    // reporter); a new constructor parameter needs a new provider here and in newInstance.
    return newInstance(accountsUpdaterProvider.get(), clientChooserProvider.get(), eventReporterProvider.get());
  }

  public static CorruptedAccountRepairerFactory create(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    return new CorruptedAccountRepairerFactory(accountsUpdaterProvider, clientChooserProvider, eventReporterProvider);
  }

  public static CorruptedAccountRepairer newInstance(AccountsUpdater accountsUpdater, PassportEnvironmentClients clientChooser, AuthAnalyticsReporter2 eventReporter) {
    return new CorruptedAccountRepairer(accountsUpdater, clientChooser, eventReporter);
  }
}
