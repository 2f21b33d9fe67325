/*
 * Supplies the account store (AccountsRepository) to the dependency graph by calling the module's
 * provideAccountManagerHelper with the context, master-token encrypter, analytics reporter,
 * preference storage and clock. The graph builds this factory with create, which keeps the module
 * and eight providers. Each get() resolves every provider and passes the values to the static
 * provideAccountManagerHelper, which calls the module and rejects a null result. The factory
 * stores no repository of its own, so whether callers share one depends on how the graph wraps it.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsRepository;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Module-provider factory of PassportCoreModule.provideAccountManagerHelper (the system account
 * store, AccountsRepository). The graph's call also passes the master-token tombstone manager and
 * the extra-uids DAO after the clock, which the built helper does not take (read by no one here).
 */
public final class AndroidAccountManagerHelperModule implements Factory<AccountsRepository> {
  /**
   * The module whose method builds the repository; it is asked again on every get(), with no
   * result kept here.
   */
  private final PassportCoreModule module;
  private final Provider<Context> applicationContextProvider;
  private final Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<PreferenceStorage> preferenceStorageProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;
  private final Provider<ExtraUidsForPushSubscriptionDao> extraUidsForPushSubscriptionDaoProvider;

  public AndroidAccountManagerHelperModule(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<MasterTokenEncrypter> masterTokenEncrypterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<Clock> clockProvider, Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider, Provider<ExtraUidsForPushSubscriptionDao> extraUidsForPushSubscriptionDaoProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.masterTokenEncrypterProvider = masterTokenEncrypterProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.clockProvider = clockProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
    this.extraUidsForPushSubscriptionDaoProvider = extraUidsForPushSubscriptionDaoProvider;
  }

  @Override
  public AccountsRepository get() {
    // The arguments follow the static method's parameter order. Every provider's get() is called
    // afresh on each call, so an unscoped provider yields a new object each time.
    return provideAccountManagerHelper(module, applicationContextProvider.get(), masterTokenEncrypterProvider.get(), eventReporterProvider.get(), preferenceStorageProvider.get(), clockProvider.get(), masterTokenTombstoneManagerProvider.get(), extraUidsForPushSubscriptionDaoProvider.get());
  }

  /**
   * The static entry the generated component uses to build this factory; it does nothing beyond
   * the constructor and resolves no provider yet.
   */
  public static AndroidAccountManagerHelperModule create(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<MasterTokenEncrypter> masterTokenEncrypterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<Clock> clockProvider, Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider, Provider<ExtraUidsForPushSubscriptionDao> extraUidsForPushSubscriptionDaoProvider) {
    return new AndroidAccountManagerHelperModule(module, applicationContextProvider, masterTokenEncrypterProvider, eventReporterProvider, preferenceStorageProvider, clockProvider, masterTokenTombstoneManagerProvider, extraUidsForPushSubscriptionDaoProvider);
  }

  /**
   * A component that already holds the values can call this directly and skip the providers.
   * Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns null,
   * so a missing repository fails here rather than at its first use.
   */
  public static AccountsRepository provideAccountManagerHelper(PassportCoreModule module, Context applicationContext, MasterTokenEncrypter masterTokenEncrypter, AuthAnalyticsReporter2 eventReporter, PreferenceStorage preferenceStorage, Clock clock, MasterTokenTombstoneManager masterTokenTombstoneManager, ExtraUidsForPushSubscriptionDao extraUidsForPushSubscriptionDao) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountManagerHelper(applicationContext, masterTokenEncrypter, eventReporter, preferenceStorage, clock));
  }
}
