/*
 * Supplies AccountTracker to the dependency graph. get reads the repository and reporter providers
 * on each call and passes the values to newInstance, which calls the AccountTracker constructor.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of AccountTracker (the system account store and the event reporter).
 */
public final class AccountTrackerFactory implements Factory<AccountTracker> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

  public AccountTrackerFactory(Provider<AccountsRepository> accountsRepositoryProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public AccountTracker get() {
    // Every call builds a new tracker. The repository and reporter are shared across trackers only
    // if their providers return the same objects.
    return newInstance(accountsRepositoryProvider.get(), eventReporterProvider.get());
  }

  public static AccountTrackerFactory create(Provider<AccountsRepository> accountsRepositoryProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
    return new AccountTrackerFactory(accountsRepositoryProvider, eventReporterProvider);
  }

  /**
   * The argument order matches the AccountTracker constructor: repository first, reporter second.
   */
  public static AccountTracker newInstance(AccountsRepository accountsRepository, AuthAnalyticsReporter2 eventReporter) {
    return new AccountTracker(accountsRepository, eventReporter);
  }
}
