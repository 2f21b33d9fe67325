/*
 * Supplies a DefaultScopeFactory to the dependency graph: get() asks the dispatchers provider for
 * a DefaultCoroutineScopes and passes it to newInstance, which builds a new DefaultScopeFactory on
 * each call.
 */
package unnamed;

import com.yandex.passport.common.coroutine.DefaultCoroutineScopes;
import com.yandex.passport.common.coroutine.DefaultScopeFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the factory of the sign-in library's coroutine scopes on its dispatchers.
 */
public final class CoroutineScopesImplModule implements Factory<DefaultScopeFactory> {
  /**
   * Read on every get(), not at construction, so whether the same dispatchers come back each time
   * depends on this provider.
   */
  private final Provider<DefaultCoroutineScopes> dispatchersProvider;

  public CoroutineScopesImplModule(Provider<DefaultCoroutineScopes> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public DefaultScopeFactory get() {
    return newInstance(dispatchersProvider.get());
  }

  public static CoroutineScopesImplModule create(Provider<DefaultCoroutineScopes> dispatchersProvider) {
    return new CoroutineScopesImplModule(dispatchersProvider);
  }

  public static DefaultScopeFactory newInstance(DefaultCoroutineScopes dispatchers) {
    return new DefaultScopeFactory(dispatchers);
  }
}
