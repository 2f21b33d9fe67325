/*
 * Supplies a Presenter, the request that CountrySuggestionUseCase executes to get suggested
 * countries, to the dependency graph. Each get() reads all four providers in turn and passes the
 * dispatchers, the call use case, the SafeRunner and the Presenter.PresenterBuilder to
 * newInstance, which builds a new Presenter; create() only wraps the providers.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of the country suggestion request (Presenter, the /1/suggest/country call) from the
 * dispatchers, the call use case, the backend reporter and its request factory.
 */
public final class CountrySuggestionRequestFactory implements Factory<Presenter> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
  private final Provider<SafeRunner> backendReporterProvider;
  /**
   * The builder the Presenter receives is itself injected, so how the request is built comes from
   * the graph rather than from this factory.
   */
  private final Provider<Presenter.PresenterBuilder> requestFactoryProvider;

  public CountrySuggestionRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<Presenter.PresenterBuilder> requestFactoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public Presenter get() {
    // The providers are read on every call, so two get() results share instances only if the
    // providers themselves return shared ones.
    return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static CountrySuggestionRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<Presenter.PresenterBuilder> requestFactoryProvider) {
    return new CountrySuggestionRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static Presenter newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, Presenter.PresenterBuilder requestFactory) {
    return new Presenter(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
  }
}
