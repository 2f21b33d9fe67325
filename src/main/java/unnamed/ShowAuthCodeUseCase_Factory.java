/*
 * Builds the show-auth-code use case from three providers. get() reads the coroutine scopes, the
 * url restorer and the person profile helper, then hands them to newInstance, which calls the
 * constructor. create() only wraps the providers, and the factory holds no use case between calls.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.network.UrlRestorer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of ShowAuthCodeUseCase (dispatchers, the url restorer, the person profile helper).
 */
public final class ShowAuthCodeUseCase_Factory implements Factory<ShowAuthCodeUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<UrlRestorer> urlRestorerProvider;
  private final Provider<PersonProfileHelper> personProfileHelperProvider;

  public ShowAuthCodeUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UrlRestorer> urlRestorerProvider, Provider<PersonProfileHelper> personProfileHelperProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.urlRestorerProvider = urlRestorerProvider;
    this.personProfileHelperProvider = personProfileHelperProvider;
  }

  @Override
  public ShowAuthCodeUseCase get() {
    // The whole CoroutineScopes value is passed on, and the use case itself picks its io
    // dispatcher from it.
    return newInstance(coroutineDispatchersProvider.get(), urlRestorerProvider.get(), personProfileHelperProvider.get());
  }

  public static ShowAuthCodeUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UrlRestorer> urlRestorerProvider, Provider<PersonProfileHelper> personProfileHelperProvider) {
    return new ShowAuthCodeUseCase_Factory(coroutineDispatchersProvider, urlRestorerProvider, personProfileHelperProvider);
  }

  /**
   * Lets callers that already hold the three values skip the providers while building the object
   * the same way get() does.
   */
  public static ShowAuthCodeUseCase newInstance(CoroutineScopes coroutineDispatchers, UrlRestorer urlRestorer, PersonProfileHelper personProfileHelper) {
    return new ShowAuthCodeUseCase(coroutineDispatchers, urlRestorer, personProfileHelper);
  }
}
