/*
 * Dagger factory for ContextStorage. get() reads a Context from its provider on each call and
 * passes it, with the held PassportCoreModule, to the static providePermissionManager.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the permission checks (ContextStorage) through PassportCoreModule.providePermissionManager.
 */
public final class PermissionManagerModule implements Factory<ContextStorage> {
  private final PassportCoreModule module;
  private final Provider<Context> contextProvider;

  public PermissionManagerModule(PassportCoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextStorage get() {
    // Nothing is kept between calls, so every get() asks the module again.
    return providePermissionManager(module, contextProvider.get());
  }

  public static PermissionManagerModule create(PassportCoreModule module, Provider<Context> contextProvider) {
    return new PermissionManagerModule(module, contextProvider);
  }

  public static ContextStorage providePermissionManager(PassportCoreModule module, Context context) {
    // checkNotNullFromProvides throws on a null from the module, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(module.providePermissionManager(context));
  }
}
