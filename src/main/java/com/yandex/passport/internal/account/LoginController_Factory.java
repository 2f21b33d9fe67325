/*
 * Implements Dagger's Factory for LoginController. It keeps one Provider per constructor
 * dependency, nine in all, and builds a new controller from their current values each time get is
 * called. create wraps a set of providers in a factory, and newInstance builds a controller from
 * ready instances; get just resolves every provider and hands the results to newInstance. The
 * parameter order in the fields, both static methods and get follows LoginController's constructor
 * one for one. A change to that constructor has to be repeated in all four places.
 */
package com.yandex.passport.internal.account;

import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.AuthorizeByPasswordUseCase;
import unnamed.ModernAccountAdder;
import unnamed.SuggestedLanguageUseCase;
import unnamed.TokenActionReporter;
import unnamed.UserInfoLoader;

/**
 * Builds LoginController, the sign-in of the login screens (the process component's
 * LoginControllerFactory.create of nine providers).
 */
public final class LoginController_Factory implements Factory<LoginController> {
  /**
   * Providers are kept unresolved, so no dependency is created or looked up until get runs.
   */
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<ModernAccountAdder> accountsSaverProvider;
  private final Provider<PassportProperties> propertiesProvider;
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;
  private final Provider<TokenActionReporter> tokenActionReporterProvider;
  private final Provider<PassportResponseParser> backendParserProvider;
  private final Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
  private final Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider;
  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved or null-checked here.
   */
  public LoginController_Factory(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<ModernAccountAdder> accountsSaverProvider, Provider<PassportProperties> propertiesProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider, Provider<PassportResponseParser> backendParserProvider, Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.accountsSaverProvider = accountsSaverProvider;
    this.propertiesProvider = propertiesProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
    this.backendParserProvider = backendParserProvider;
    this.authorizeByPasswordUseCaseProvider = authorizeByPasswordUseCaseProvider;
    this.fetchMasterAccountUseCaseProvider = fetchMasterAccountUseCaseProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
  }

  /**
   * Each call resolves all nine providers afresh and returns a new controller. Whether the
   * dependencies behind them are shared depends on how each provider is scoped, not on this
   * factory.
   */
  @Override
  public LoginController get() {
    // Arguments go in constructor order. The nine types all differ, so a swapped pair fails to
    // compile and cannot mix up dependencies silently.
    return newInstance(clientChooserProvider.get(), accountsSaverProvider.get(), propertiesProvider.get(), databaseHelperProvider.get(), tokenActionReporterProvider.get(), backendParserProvider.get(), authorizeByPasswordUseCaseProvider.get(), fetchMasterAccountUseCaseProvider.get(), suggestedLanguageUseCaseProvider.get());
  }

  /**
   * A factory over the given providers, for callers that build it by hand instead of through the
   * constructor.
   */
  public static LoginController_Factory create(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<ModernAccountAdder> accountsSaverProvider, Provider<PassportProperties> propertiesProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider, Provider<PassportResponseParser> backendParserProvider, Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider) {
    return new LoginController_Factory(clientChooserProvider, accountsSaverProvider, propertiesProvider, databaseHelperProvider, tokenActionReporterProvider, backendParserProvider, authorizeByPasswordUseCaseProvider, fetchMasterAccountUseCaseProvider, suggestedLanguageUseCaseProvider);
  }

  /**
   * Builds a controller from instances the caller already has, with no providers involved. get
   * delegates here so both paths build the controller the same way.
   */
  public static LoginController newInstance(PassportEnvironmentClients clientChooser, ModernAccountAdder accountsSaver, PassportProperties properties, AccountDatabaseHelper databaseHelper, TokenActionReporter tokenActionReporter, PassportResponseParser backendParser, AuthorizeByPasswordUseCase authorizeByPasswordUseCase, UserInfoLoader fetchMasterAccountUseCase, SuggestedLanguageUseCase suggestedLanguageUseCase) {
    return new LoginController(clientChooser, accountsSaver, properties, databaseHelper, tokenActionReporter, backendParser, authorizeByPasswordUseCase, fetchMasterAccountUseCase, suggestedLanguageUseCase);
  }
}
