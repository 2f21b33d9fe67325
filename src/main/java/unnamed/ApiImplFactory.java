package unnamed;

import android.content.ClipboardManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApiImpl, the clipboard controller on the system clipboard manager: each get()
 * builds a new one.
 */
public final class ApiImplFactory implements Factory<ApiImpl> {
  private final Provider<ClipboardManager> clipboardManagerProvider;

  public ApiImplFactory(Provider<ClipboardManager> clipboardManagerProvider) {
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  @Override
  public ApiImpl get() {
    return newInstance(clipboardManagerProvider.get());
  }

  public static ApiImplFactory create(Provider<ClipboardManager> clipboardManagerProvider) {
    return new ApiImplFactory(clipboardManagerProvider);
  }

  public static ApiImpl newInstance(ClipboardManager clipboardManager) {
    return new ApiImpl(clipboardManager);
  }
}
