/*
 * Dagger factory for StartAuthorizationUseCase. get() fetches one value from each of the five held
 * providers and passes them to newInstance in the order login controller, flag resolver chain,
 * error mapper, suggested language use case, coroutine scopes, which matches the use case
 * constructor. create is a static equivalent of the constructor, and newInstance builds a use case
 * from ready values without providers.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of StartAuthorizationUseCase over the login controller, the flags, the error mapper,
 * the suggested language use case and the dispatchers; each get() builds a new one.
 */
public final class StartAuthorizationUseCaseFactory implements Factory<StartAuthorizationUseCase> {
  /**
   * Providers are stored rather than values, so every get() pulls fresh dependencies, and binding
   * scope alone decides which ones use cases share.
   */
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;
  private final Provider<AuthErrorMapper> errorsProvider;
  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
  /**
   * Yields the CoroutineScopes object that the use case receives as its dispatchers.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  /**
   * Only stores the providers; nothing is fetched or built until get().
   */
  public StartAuthorizationUseCaseFactory(Provider<LoginController> loginControllerProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AuthErrorMapper> errorsProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.errorsProvider = errorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public StartAuthorizationUseCase get() {
    return newInstance(loginControllerProvider.get(), flagRepositoryProvider.get(), errorsProvider.get(), suggestedLanguageUseCaseProvider.get(), coroutineDispatchersProvider.get());
  }

  public static StartAuthorizationUseCaseFactory create(Provider<LoginController> loginControllerProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AuthErrorMapper> errorsProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new StartAuthorizationUseCaseFactory(loginControllerProvider, flagRepositoryProvider, errorsProvider, suggestedLanguageUseCaseProvider, coroutineDispatchersProvider);
  }

  /**
   * The arguments go unchecked and unchanged into the constructor, so whatever a provider returned
   * reaches the use case as is.
   */
  public static StartAuthorizationUseCase newInstance(LoginController loginController, FlagResolverChain flagRepository, AuthErrorMapper errors, SuggestedLanguageUseCase suggestedLanguageUseCase, CoroutineScopes coroutineDispatchers) {
    return new StartAuthorizationUseCase(loginController, flagRepository, errors, suggestedLanguageUseCase, coroutineDispatchers);
  }
}
