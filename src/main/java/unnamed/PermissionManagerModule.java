package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the permission checks (ContextStorage) through ServiceModule.createContextStorage.
 */
public final class PermissionManagerModule implements Factory<ContextStorage> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public PermissionManagerModule(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextStorage get() {
    return providePermissionManager(module, contextProvider.get());
  }

  public static PermissionManagerModule create(ServiceModule module, Provider<Context> contextProvider) {
    return new PermissionManagerModule(module, contextProvider);
  }

  public static ContextStorage providePermissionManager(ServiceModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createContextStorage(context));
  }
}
