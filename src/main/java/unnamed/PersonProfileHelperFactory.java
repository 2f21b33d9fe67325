/*
 * Builds PersonProfileHelper instances for dependency injection. The factory keeps one
 * javax.inject Provider per constructor argument. On each get() it resolves them all and passes
 * the values to newInstance. create makes the factory from providers, and newInstance is the
 * direct constructor call for callers that already hold resolved values. Nothing is cached here,
 * so every get() returns a new helper.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of PersonProfileHelper (the graph's ten providers in the helper's constructor order).
 */
public final class PersonProfileHelperFactory implements Factory<PersonProfileHelper> {
  /**
   * These are held for the factory's lifetime. Each is asked for its value only inside get(),
   * never at construction, so building the factory resolves nothing.
   */
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<AccountSynchronizer> accountSynchronizerProvider;
  private final Provider<PreferenceStorage> preferencesStorageProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<AppLocaleInfo> appLocaleInfoProvider;
  private final Provider<AuthXTokenRequest> authorizeByXTokenRequestProvider;
  private final Provider<UserInfoReporter> userInfoReporterProvider;
  private final Provider<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider;
  private final Provider<TrackReporter> authorizationReporterProvider;

  /**
   * Stores the providers exactly as given, with no null check. A null provider therefore fails
   * only when get() dereferences it.
   */
  public PersonProfileHelperFactory(Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AccountSynchronizer> accountSynchronizerProvider, Provider<PreferenceStorage> preferencesStorageProvider, Provider<Clock> clockProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<AuthXTokenRequest> authorizeByXTokenRequestProvider, Provider<UserInfoReporter> userInfoReporterProvider, Provider<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider, Provider<TrackReporter> authorizationReporterProvider) {
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.accountSynchronizerProvider = accountSynchronizerProvider;
    this.preferencesStorageProvider = preferencesStorageProvider;
    this.clockProvider = clockProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
    this.authorizeByXTokenRequestProvider = authorizeByXTokenRequestProvider;
    this.userInfoReporterProvider = userInfoReporterProvider;
    this.getAuthorizationUrlReporterProvider = getAuthorizationUrlReporterProvider;
    this.authorizationReporterProvider = authorizationReporterProvider;
  }

  @Override
  public PersonProfileHelper get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from the
    // account provider to the authorization reporter. Whether a provider returns a shared or fresh
    // object is that provider's choice, but this method always builds a new helper.
    return newInstance(accountsRetrieverProvider.get(), clientChooserProvider.get(), accountSynchronizerProvider.get(), preferencesStorageProvider.get(), clockProvider.get(), appLocaleInfoProvider.get(), authorizeByXTokenRequestProvider.get(), userInfoReporterProvider.get(), getAuthorizationUrlReporterProvider.get(), authorizationReporterProvider.get());
  }

  /**
   * Static entry point the graph can use instead of the constructor. It passes the same providers
   * through in the same order and adds nothing else.
   */
  public static PersonProfileHelperFactory create(Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AccountSynchronizer> accountSynchronizerProvider, Provider<PreferenceStorage> preferencesStorageProvider, Provider<Clock> clockProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<AuthXTokenRequest> authorizeByXTokenRequestProvider, Provider<UserInfoReporter> userInfoReporterProvider, Provider<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider, Provider<TrackReporter> authorizationReporterProvider) {
    return new PersonProfileHelperFactory(accountsRetrieverProvider, clientChooserProvider, accountSynchronizerProvider, preferencesStorageProvider, clockProvider, appLocaleInfoProvider, authorizeByXTokenRequestProvider, userInfoReporterProvider, getAuthorizationUrlReporterProvider, authorizationReporterProvider);
  }

  /**
   * Passes the values to the helper's constructor by position. This parameter order must match
   * that constructor's, because get() depends on it and reorders nothing.
   */
  public static PersonProfileHelper newInstance(ImmediateAccountProvider accountsRetriever, PassportEnvironmentClients clientChooser, AccountSynchronizer accountSynchronizer, PreferenceStorage preferencesStorage, Clock clock, AppLocaleInfo appLocaleInfo, AuthXTokenRequest authorizeByXTokenRequest, UserInfoReporter userInfoReporter, GetAuthorizationUrlReporter getAuthorizationUrlReporter, TrackReporter authorizationReporter) {
    return new PersonProfileHelper(accountsRetriever, clientChooser, accountSynchronizer, preferencesStorage, clock, appLocaleInfo, authorizeByXTokenRequest, userInfoReporter, getAuthorizationUrlReporter, authorizationReporter);
  }
}
