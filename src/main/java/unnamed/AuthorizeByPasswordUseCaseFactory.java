/*
 * create only stores four providers. get reads each provider once, and newInstance passes the
 * values in constructor order to AuthorizeByPasswordUseCase. Every get call returns a new use
 * case, and whether its parts are shared depends on how each provider is scoped.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of AuthorizeByPasswordUseCase (the password sent on a sign-in track; the account
 * of the answer stored): each get() builds a new one.
 */
public final class AuthorizeByPasswordUseCaseFactory implements Factory<AuthorizeByPasswordUseCase> {
  /**
   * Supplies the coroutine scopes, which are passed to the use case first.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  /**
   * Typed AccountCreateUseCase but named for processing the sign-in result; it is the use case's
   * second argument.
   */
  private final Provider<AccountCreateUseCase> processAuthorizationResultUseCaseProvider;
  /**
   * Supplies an AuthorizeByPasswordRequest, the type AuthorizeByPasswordRequestFactory builds.
   */
  private final Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
  /**
   * Supplies the PassportProperties, which are handed to the use case last.
   */
  private final Provider<PassportProperties> propertiesProvider;

  public AuthorizeByPasswordUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<AccountCreateUseCase> processAuthorizationResultUseCaseProvider, Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider, Provider<PassportProperties> propertiesProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.processAuthorizationResultUseCaseProvider = processAuthorizationResultUseCaseProvider;
    this.authorizeByPasswordRequestProvider = authorizeByPasswordRequestProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public AuthorizeByPasswordUseCase get() {
    // Argument order follows the constructor, and the four types differ, so a mix-up would not
    // compile.
    return newInstance(coroutineDispatchersProvider.get(), processAuthorizationResultUseCaseProvider.get(), authorizeByPasswordRequestProvider.get(), propertiesProvider.get());
  }

  public static AuthorizeByPasswordUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<AccountCreateUseCase> processAuthorizationResultUseCaseProvider, Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider, Provider<PassportProperties> propertiesProvider) {
    return new AuthorizeByPasswordUseCaseFactory(coroutineDispatchersProvider, processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestProvider, propertiesProvider);
  }

  /**
   * Calls the constructor directly, for when the four dependencies are already built.
   */
  public static AuthorizeByPasswordUseCase newInstance(CoroutineScopes coroutineDispatchers, AccountCreateUseCase processAuthorizationResultUseCase, AuthorizeByPasswordRequest authorizeByPasswordRequest, PassportProperties properties) {
    return new AuthorizeByPasswordUseCase(coroutineDispatchers, processAuthorizationResultUseCase, authorizeByPasswordRequest, properties);
  }
}
