/*
 * Supplies CountrySuggestionUseCase to the dependency graph from two providers: the
 * CoroutineScopes whose io dispatcher the use case runs on, and the Presenter request it executes.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of CountrySuggestionUseCase (the first country the backend suggests for a phone
 * number): each get() builds a new one.
 */
public final class CountrySuggestionUseCaseFactory implements Factory<CountrySuggestionUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<Presenter> countrySuggestionRequestProvider;

  public CountrySuggestionUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<Presenter> countrySuggestionRequestProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.countrySuggestionRequestProvider = countrySuggestionRequestProvider;
  }

  @Override
  public CountrySuggestionUseCase get() {
    // The dispatchers go first, matching the use case's constructor; the use case keeps only their
    // io dispatcher and holds the request for every later run.
    return newInstance(coroutineDispatchersProvider.get(), countrySuggestionRequestProvider.get());
  }

  public static CountrySuggestionUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<Presenter> countrySuggestionRequestProvider) {
    return new CountrySuggestionUseCaseFactory(coroutineDispatchersProvider, countrySuggestionRequestProvider);
  }

  /**
   * Callable without a factory instance, for code that already has both dependencies in hand.
   */
  public static CountrySuggestionUseCase newInstance(CoroutineScopes coroutineDispatchers, Presenter countrySuggestionRequest) {
    return new CountrySuggestionUseCase(coroutineDispatchers, countrySuggestionRequest);
  }
}
