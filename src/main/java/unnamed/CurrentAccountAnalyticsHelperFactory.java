/*
 * Supplies CurrentAccountAnalyticsHelper instances to the dependency graph from three providers:
 * the holder of the current account, the account database helper and the analytics reporter. get()
 * pulls one value from each provider and passes them to newInstance, the only place here that
 * calls the helper's constructor, while create builds the factory from the same three providers.
 */
package unnamed;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of CurrentAccountAnalyticsHelper: the current account's holder, the accounts database
 * and the event reporter (of the graph's eight providers, context, preferences, properties, legacy
 * database and clock are not taken).
 */
public final class CurrentAccountAnalyticsHelperFactory implements Factory<CurrentAccountAnalyticsHelper> {
  private final Provider<MasterAccountHolder> currentAccountManagerProvider;
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

  public CurrentAccountAnalyticsHelperFactory(Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    this.currentAccountManagerProvider = currentAccountManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public CurrentAccountAnalyticsHelper get() {
    // Each call reads all three providers again and returns a new helper. The factory keeps no
    // instance, so any sharing of one helper must come from scoping placed around this factory.
    return newInstance(currentAccountManagerProvider.get(), databaseHelperProvider.get(), eventReporterProvider.get());
  }

  public static CurrentAccountAnalyticsHelperFactory create(Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    return new CurrentAccountAnalyticsHelperFactory(currentAccountManagerProvider, databaseHelperProvider, eventReporterProvider);
  }

  public static CurrentAccountAnalyticsHelper newInstance(MasterAccountHolder currentAccountManager, AccountDatabaseHelper databaseHelper, AuthAnalyticsReporter2 eventReporter) {
    return new CurrentAccountAnalyticsHelper(currentAccountManager, databaseHelper, eventReporter);
  }
}
