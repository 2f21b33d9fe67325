/*
 * Dagger factory for RegisterPhonishUseCase: get() reads the dispatchers and the
 * RegisterPhonishRequest from their providers and hands both to newInstance, which calls the use
 * case's constructor.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the RegisterPhonishUseCase (the phone-only account registration on a confirmed track) from the
 * dispatchers and the registration request.
 */
public final class RegisterPhonishUseCaseFactory implements Factory<RegisterPhonishUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  private final Provider<RegisterPhonishRequest> registerPhonishRequestProvider;

  public RegisterPhonishUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<RegisterPhonishRequest> registerPhonishRequestProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.registerPhonishRequestProvider = registerPhonishRequestProvider;
  }

  @Override
  public RegisterPhonishUseCase get() {
    // Both providers are read on every call, so each use case is new and gets whatever request
    // instance the provider hands out at that moment.
    return newInstance(coroutineDispatchersProvider.get(), registerPhonishRequestProvider.get());
  }

  public static RegisterPhonishUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<RegisterPhonishRequest> registerPhonishRequestProvider) {
    return new RegisterPhonishUseCaseFactory(coroutineDispatchersProvider, registerPhonishRequestProvider);
  }

  /**
   * Builds the use case directly from ready values, outside the provider graph; create is the
   * matching entry point for providers.
   */
  public static RegisterPhonishUseCase newInstance(CoroutineScopes coroutineDispatchers,
      RegisterPhonishRequest registerPhonishRequest) {
    return new RegisterPhonishUseCase(coroutineDispatchers, registerPhonishRequest);
  }
}
