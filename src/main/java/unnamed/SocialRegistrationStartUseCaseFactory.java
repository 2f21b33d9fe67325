package unnamed;

/**
 * Holds eight providers. Each get() pulls every provider once and builds a new
 * SocialRegistrationStartUseCase.
 */
public final class SocialRegistrationStartUseCaseFactory implements vi4<SocialRegistrationStartUseCase> {

  public final m0a<CoroutineDispatchers> coroutineDispatchersProvider;

  public final m0a<BackendClientChooser> backendClientChooserProvider;

  public final m0a<TransientErrors> transientErrorsProvider;

  public final m0a<ContextUtils3> contextUtilsProvider;

  public final m0a<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  public final m0a<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  public final m0a<LoginSuggestionsRequest> loginSuggestionsRequestProvider;

  public final m0a<SocialRegistrationStart> socialRegistrationStartProvider;

  public SocialRegistrationStartUseCaseFactory(m0a<CoroutineDispatchers> coroutineDispatchersProvider,
      m0a<BackendClientChooser> backendClientChooserProvider, m0a<TransientErrors> transientErrorsProvider,
      m0a<ContextUtils3> contextUtilsProvider, m0a<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      m0a<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, m0a<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      m0a<SocialRegistrationStart> socialRegistrationStartProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.backendClientChooserProvider = backendClientChooserProvider;
    this.transientErrorsProvider = transientErrorsProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.loginSuggestionsRequestProvider = loginSuggestionsRequestProvider;
    this.socialRegistrationStartProvider = socialRegistrationStartProvider;
  }

  @Override
  public SocialRegistrationStartUseCase get() {
    return provideInstance(coroutineDispatchersProvider.get(), backendClientChooserProvider.get(), transientErrorsProvider.get(), contextUtilsProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), loginSuggestionsRequestProvider.get(), socialRegistrationStartProvider.get());
  }

  /**
   * Same as the constructor. The providers stay unresolved until get() is called.
   */
  public static SocialRegistrationStartUseCaseFactory create(m0a<CoroutineDispatchers> coroutineDispatchersProvider,
      m0a<BackendClientChooser> backendClientChooserProvider, m0a<TransientErrors> transientErrorsProvider,
      m0a<ContextUtils3> contextUtilsProvider, m0a<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      m0a<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, m0a<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      m0a<SocialRegistrationStart> socialRegistrationStartProvider) {
    return new SocialRegistrationStartUseCaseFactory(coroutineDispatchersProvider, backendClientChooserProvider, transientErrorsProvider, contextUtilsProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider, socialRegistrationStartProvider);
  }

  /**
   * Parameter order mirrors the constructor, get() and create(). A new dependency has to be added
   * in all four places, in the same position.
   */
  public static SocialRegistrationStartUseCase provideInstance(
      CoroutineDispatchers coroutineDispatchers, BackendClientChooser backendClientChooser,
      TransientErrors transientErrors, ContextUtils3 contextUtils, SuggestedLanguageUseCase suggestedLanguageUseCase,
      CountrySuggestionUseCase countrySuggestionUseCase, LoginSuggestionsRequest loginSuggestionsRequest, SocialRegistrationStart socialRegistrationStart) {
    // Unlike the module-backed factories, the use case is constructed directly and does not pass
    // through gq9.e.
    return new SocialRegistrationStartUseCase(coroutineDispatchers, backendClientChooser, transientErrors, contextUtils, suggestedLanguageUseCase, countrySuggestionUseCase, loginSuggestionsRequest, socialRegistrationStart);
  }
}
