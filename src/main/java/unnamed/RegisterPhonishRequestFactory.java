/*
 * Dagger factory for RegisterPhonishRequest. It holds providers for the dispatchers, the HTTP call
 * use case, the backend reporter, the response transformer and the request factory. Each get()
 * reads one value from every provider and passes them to newInstance in the constructor's order.
 * The static create wraps a set of providers for the graph, and newInstance builds the request
 * from values already in hand.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds RegisterPhonishRequest, the registration of a phone-only account on a confirmed track.
 */
public final class RegisterPhonishRequestFactory implements Factory<RegisterPhonishRequest> {
  /**
   * The five providers are read only in get(), once each per call.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
  private final Provider<SafeRunner> backendReporterProvider;
  private final Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider;
  private final Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider;

  public RegisterPhonishRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider, Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public RegisterPhonishRequest get() {
    // Each call builds a new RegisterPhonishRequest. Whether its dependencies are shared between
    // calls is up to the providers, not to this factory.
    return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is read from them until get().
   */
  public static RegisterPhonishRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider, Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider) {
    return new RegisterPhonishRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * Calls the constructor with the same argument order as get(), so code outside the graph can
   * build the request from ready dependencies.
   */
  public static RegisterPhonishRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, RegisterPhonishRequest.ResponseTransformer responseTransformer, RegisterPhonishRequest.RequestFactory requestFactory) {
    return new RegisterPhonishRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
  }
}
