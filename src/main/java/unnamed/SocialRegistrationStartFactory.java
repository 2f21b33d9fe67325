/*
 * Dagger factory of the SocialRegistrationStart request. get() resolves the coroutine scopes, the
 * OkHttp call use case, the SafeRunner, the result transformer and the request builder on each
 * call and passes them to a new request. The transformer and builder are the types that
 * SocialRegistrationStartResponseTransformerFactory and
 * SocialRegistrationStartRequestFactoryFactory build. newInstance passes them in the order the
 * SocialRegistrationStart constructor takes them.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the SocialRegistrationStart request: each get() builds a new one from the
 * providers.
 */
public final class SocialRegistrationStartFactory implements Factory<SocialRegistrationStart> {
  /**
   * Named for dispatchers but typed CoroutineScopes; it is handed to the request unchanged.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
  private final Provider<SafeRunner> backendReporterProvider;
  private final Provider<SocialRegistrationStart.ResultTransformer> resultTransformerProvider;
  private final Provider<SocialRegistrationStart.RequestFactory> requestFactoryProvider;

  /**
   * Stores the providers only; no dependency is resolved until get().
   */
  public SocialRegistrationStartFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SocialRegistrationStart.ResultTransformer> resultTransformerProvider, Provider<SocialRegistrationStart.RequestFactory> requestFactoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SocialRegistrationStart get() {
    // Every call resolves all five providers, so a collaborator is shared only where its provider
    // returns a shared instance.
    return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static SocialRegistrationStartFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SocialRegistrationStart.ResultTransformer> resultTransformerProvider, Provider<SocialRegistrationStart.RequestFactory> requestFactoryProvider) {
    return new SocialRegistrationStartFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; because all five parameter types
   * differ, the compiler rejects a misordered call.
   */
  public static SocialRegistrationStart newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, SocialRegistrationStart.ResultTransformer resultTransformer, SocialRegistrationStart.RequestFactory requestFactory) {
    return new SocialRegistrationStart(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory);
  }
}
