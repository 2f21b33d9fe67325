/*
 * Dagger factory of the password sign-in request. create only stores six providers. get reads one
 * value from each, and newInstance hands them in constructor order to AuthorizeByPasswordRequest.
 * Each get call therefore makes a new request from whatever instances the providers give at that
 * moment.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds AuthorizeByPasswordRequest, the sign-in of a track by its password.
 */
public final class AuthorizeByPasswordRequestFactory implements Factory<AuthorizeByPasswordRequest> {
  /**
   * Supplies the coroutine scopes, which are passed to the request first.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  /**
   * Supplies the OkHttp call use case the request is built with.
   */
  private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
  /**
   * Supplies a SafeRunner, which the request receives as its backend reporter.
   */
  private final Provider<SafeRunner> backendReporterProvider;
  /**
   * Supplies the ResultTransformer type nested in AuthorizeByPasswordRequest.
   */
  private final Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider;
  /**
   * Supplies the RequestFactory type nested in AuthorizeByPasswordRequest, passed fifth.
   */
  private final Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider;
  /**
   * Supplies the TrackReporter, which the request receives last as its authorization reporter.
   */
  private final Provider<TrackReporter> authorizationReporterProvider;

  public AuthorizeByPasswordRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider, Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider, Provider<TrackReporter> authorizationReporterProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.authorizationReporterProvider = authorizationReporterProvider;
  }

  @Override
  public AuthorizeByPasswordRequest get() {
    // Argument order must match the AuthorizeByPasswordRequest constructor. All six types differ,
    // so a wrong order would fail to compile rather than swap dependencies.
    return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get(), authorizationReporterProvider.get());
  }

  /**
   * No provider is read here; reading waits until get.
   */
  public static AuthorizeByPasswordRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider, Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider, Provider<TrackReporter> authorizationReporterProvider) {
    return new AuthorizeByPasswordRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider, authorizationReporterProvider);
  }

  /**
   * Builds the request straight from ready dependencies, without going through the providers.
   */
  public static AuthorizeByPasswordRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, AuthorizeByPasswordRequest.ResultTransformer resultTransformer, AuthorizeByPasswordRequest.RequestFactory requestFactory, TrackReporter authorizationReporter) {
    return new AuthorizeByPasswordRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory, authorizationReporter);
  }
}
