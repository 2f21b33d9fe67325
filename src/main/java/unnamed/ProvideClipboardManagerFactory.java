/*
 * Wraps the module's clipboard-manager method in a Dagger Factory: get() reads the Context from
 * its provider at call time and passes it through the static provideClipboardManager to the
 * module. No result is held, so each get() calls the module again.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the system clipboard manager through PassportCoreModule.provideClipboardManager; null where the
 * device has none.
 */
public final class ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
  private final PassportCoreModule module;
  private final Provider<Context> contextProvider;

  public ProvideClipboardManagerFactory(PassportCoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module, contextProvider.get());
  }

  public static ProvideClipboardManagerFactory create(PassportCoreModule module, Provider<Context> contextProvider) {
    return new ProvideClipboardManagerFactory(module, contextProvider);
  }

  /**
   * Static so a component can call the binding directly with a Context it already has, skipping
   * the provider.
   */
  public static ClipboardManager provideClipboardManager(PassportCoreModule module, Context context) {
    return module.provideClipboardManager(context);
  }
}
