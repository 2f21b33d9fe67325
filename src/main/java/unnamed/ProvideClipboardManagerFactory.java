package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the system clipboard manager through ServiceModule.getClipboardManager; null where the
 * device has none.
 */
public final class ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public ProvideClipboardManagerFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module, contextProvider.get());
  }

  public static ProvideClipboardManagerFactory create(ServiceModule module, Provider<Context> contextProvider) {
    return new ProvideClipboardManagerFactory(module, contextProvider);
  }

  public static ClipboardManager provideClipboardManager(ServiceModule module, Context context) {
    return module.getClipboardManager(context);
  }
}
