/*
 * Adapts the module's clipboard-controller binding to Dagger's Factory: get() pulls an ApiImpl
 * from its provider and hands it to the static provideClipboardController, which delegates to the
 * module. The static form lets a component bind without a factory instance. Nothing is cached, so
 * each get() asks the provider again.
 */
package unnamed;

import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the clipboard controller of the sign-in screens (Api) through
 * PassportCoreModule.provideClipboardController: the controller on the system clipboard manager.
 */
public final class ProvideClipboardControllerFactory implements Factory<Api> {
  private final PassportCoreModule module;
  private final Provider<ApiImpl> clipboardControllerProvider;

  public ProvideClipboardControllerFactory(PassportCoreModule module, Provider<ApiImpl> clipboardControllerProvider) {
    this.module = module;
    this.clipboardControllerProvider = clipboardControllerProvider;
  }

  @Override
  public Api get() {
    // The provider is read on every call, so its own scoping decides whether the same ApiImpl
    // comes back.
    return provideClipboardController(module, clipboardControllerProvider.get());
  }

  public static ProvideClipboardControllerFactory create(PassportCoreModule module,
      Provider<ApiImpl> clipboardControllerProvider) {
    return new ProvideClipboardControllerFactory(module, clipboardControllerProvider);
  }

  public static Api provideClipboardController(PassportCoreModule module, ApiImpl clipboardController) {
    return module.provideClipboardController(clipboardController);
  }
}
