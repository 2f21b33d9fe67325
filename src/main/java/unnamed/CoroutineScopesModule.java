/*
 * Binds ScopeFactory to its DefaultScopeFactory implementation: get() takes the implementation
 * from its provider and hands it to CoroutineModule.provideScopes, whose answer is returned under
 * the interface type.
 */
package unnamed;

import com.yandex.passport.common.coroutine.DefaultScopeFactory;
import com.yandex.passport.common.coroutine.ScopeFactory;
import com.yandex.passport.internal.di.module.CoroutineModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the DefaultScopeFactory under its ScopeFactory type (CoroutineModule.provideScopes).
 */
public final class CoroutineScopesModule implements Factory<ScopeFactory> {
  private final Provider<DefaultScopeFactory> implProvider;

  public CoroutineScopesModule(Provider<DefaultScopeFactory> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ScopeFactory get() {
    return provideScopes(implProvider.get());
  }

  public static CoroutineScopesModule create(Provider<DefaultScopeFactory> implProvider) {
    return new CoroutineScopesModule(implProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if provideScopes returns null, so a
   * caller of get() never receives null.
   */
  public static ScopeFactory provideScopes(DefaultScopeFactory impl) {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideScopes(impl));
  }
}
