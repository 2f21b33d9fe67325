package unnamed;

import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the url checker of the sign-in web pages (ui/domik/webam/UrlChecker: which urls load in
 * the page, open outside or are blocked), from the EULA support the process component shares.
 */
public final class WebUrlCheckerModule implements Factory<UrlChecker> {
  private final Provider<WebAmEulaSupport> eulaSupportProvider;

  public WebUrlCheckerModule(Provider<WebAmEulaSupport> eulaSupportProvider) {
    this.eulaSupportProvider = eulaSupportProvider;
  }

  @Override
  public UrlChecker get() {
    return newInstance(eulaSupportProvider.get());
  }

  public static WebUrlCheckerModule create(Provider<WebAmEulaSupport> eulaSupportProvider) {
    return new WebUrlCheckerModule(eulaSupportProvider);
  }

  public static UrlChecker newInstance(WebAmEulaSupport eulaSupport) {
    return new UrlChecker(eulaSupport);
  }
}
