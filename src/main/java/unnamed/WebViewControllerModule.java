/*
 * A dependency-injection factory for the overlay controller. get() asks the layout provider for a
 * layout on each call and passes it to newInstance, which builds a new OverlayController over it.
 * create() only wraps the provider, so nothing is resolved until get() runs.
 */
package unnamed;

import com.yandex.passport.internal.ui.common.web.OverlayController;
import com.yandex.passport.internal.ui.common.web.WebViewLayout;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the controller that shows the web view screen's progress and error overlays over its
 * layout.
 */
public final class WebViewControllerModule implements Factory<OverlayController> {
  private final Provider<WebViewLayout> uiProvider;

  public WebViewControllerModule(Provider<WebViewLayout> uiProvider) {
    this.uiProvider = uiProvider;
  }

  @Override
  public OverlayController get() {
    return newInstance(uiProvider.get());
  }

  public static WebViewControllerModule create(Provider<WebViewLayout> uiProvider) {
    return new WebViewControllerModule(uiProvider);
  }

  public static OverlayController newInstance(WebViewLayout ui) {
    return new OverlayController(ui);
  }
}
