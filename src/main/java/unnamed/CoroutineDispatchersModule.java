/*
 * Dagger factory that exposes DefaultCoroutineScopes under the CoroutineScopes type. get takes the
 * implementation from its provider and passes it through CoroutineModule.provideDispatchers.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes;
import com.yandex.passport.internal.di.module.CoroutineModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the DefaultCoroutineScopes under the dispatchers' type CoroutineScopes
 * (CoroutineModule.provideDispatchers).
 */
public final class CoroutineDispatchersModule implements Factory<CoroutineScopes> {
  private final Provider<DefaultCoroutineScopes> implProvider;

  public CoroutineDispatchersModule(Provider<DefaultCoroutineScopes> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public CoroutineScopes get() {
    // The implementation is taken from the provider on every get, so whether one instance is
    // shared depends on how that provider is scoped.
    return provideDispatchers(implProvider.get());
  }

  public static CoroutineDispatchersModule create(Provider<DefaultCoroutineScopes> implProvider) {
    return new CoroutineDispatchersModule(implProvider);
  }

  public static CoroutineScopes provideDispatchers(DefaultCoroutineScopes impl) {
    // checkNotNullFromProvides throws if the provides method returns null, so injected code never
    // receives a null.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideDispatchers(impl));
  }
}
