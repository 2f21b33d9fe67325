/*
 * A Dagger Factory that builds a SocialRegistrationStartUseCase from eight providers. create and
 * the constructor only store the providers. get reads one value from each provider in field order
 * and hands them to provideInstance, which calls the use case constructor. Because provideInstance
 * constructs directly, each get returns a new use case, and any sharing of the collaborators
 * depends on how each provider is scoped.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SocialRegistrationStartUseCaseFactory implements Factory<SocialRegistrationStartUseCase> {

  /**
   * Supplies the CoroutineScopes value, the first constructor argument.
   */
  public final Provider<CoroutineScopes> coroutineDispatchersProvider;

  /**
   * Supplies the PassportEnvironmentClients value.
   */
  public final Provider<PassportEnvironmentClients> backendClientChooserProvider;

  /**
   * Supplies the AuthErrorMapper value.
   */
  public final Provider<AuthErrorMapper> transientErrorsProvider;

  /**
   * Supplies the AppLocaleInfo value.
   */
  public final Provider<AppLocaleInfo> appLocaleInfoProvider;

  /**
   * Supplies the SuggestedLanguageUseCase value.
   */
  public final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  /**
   * Supplies the CountrySuggestionUseCase value.
   */
  public final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  /**
   * Supplies the LoginSuggestionsRequest value.
   */
  public final Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;

  /**
   * Supplies the SocialRegistrationStart value, the last constructor argument.
   */
  public final Provider<SocialRegistrationStart> socialRegistrationStartProvider;

  /**
   * Only stores the providers. No value is resolved until get is called, and nothing here checks
   * them for null.
   */
  public SocialRegistrationStartUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<PassportEnvironmentClients> backendClientChooserProvider, Provider<AuthErrorMapper> transientErrorsProvider,
      Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      Provider<SocialRegistrationStart> socialRegistrationStartProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.backendClientChooserProvider = backendClientChooserProvider;
    this.transientErrorsProvider = transientErrorsProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.loginSuggestionsRequestProvider = loginSuggestionsRequestProvider;
    this.socialRegistrationStartProvider = socialRegistrationStartProvider;
  }

  @Override
  public SocialRegistrationStartUseCase get() {
    // Each provider is resolved at the moment get runs, in the same order as the use case
    // constructor's parameters. All eight types differ, so a misordered argument fails to compile.
    return provideInstance(coroutineDispatchersProvider.get(), backendClientChooserProvider.get(), transientErrorsProvider.get(), appLocaleInfoProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), loginSuggestionsRequestProvider.get(), socialRegistrationStartProvider.get());
  }

  /**
   * A static equivalent of the constructor that creates a factory from the same eight providers.
   */
  public static SocialRegistrationStartUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<PassportEnvironmentClients> backendClientChooserProvider, Provider<AuthErrorMapper> transientErrorsProvider,
      Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      Provider<SocialRegistrationStart> socialRegistrationStartProvider) {
    return new SocialRegistrationStartUseCaseFactory(coroutineDispatchersProvider, backendClientChooserProvider, transientErrorsProvider, appLocaleInfoProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider, socialRegistrationStartProvider);
  }

  /**
   * Can be called directly with ready values when no providers are involved.
   */
  public static SocialRegistrationStartUseCase provideInstance(
      CoroutineScopes coroutineDispatchers, PassportEnvironmentClients backendClientChooser,
      AuthErrorMapper transientErrors, AppLocaleInfo appLocaleInfo, SuggestedLanguageUseCase suggestedLanguageUseCase,
      CountrySuggestionUseCase countrySuggestionUseCase, LoginSuggestionsRequest loginSuggestionsRequest, SocialRegistrationStart socialRegistrationStart) {
    // Unlike the module-backed factories, the use case is constructed directly and does not pass
    // through Preconditions.checkNotNullFromProvides.
    return new SocialRegistrationStartUseCase(coroutineDispatchers, backendClientChooser, transientErrors, appLocaleInfo, suggestedLanguageUseCase, countrySuggestionUseCase, loginSuggestionsRequest, socialRegistrationStart);
  }
}
