/*
 * A Dagger factory for the web view slab. get() pulls one value from each of its six providers and
 * hands them to newInstance, which builds a new WebViewSlab. The constructor and create() only
 * store the providers, so nothing is resolved before get(). The static newInstance lets a caller
 * build the slab from values it already holds, with no providers.
 */
package unnamed;

import android.app.Activity;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.ui.common.web.OverlayController;
import com.yandex.passport.internal.ui.common.web.WebViewLayout;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the web view slab of the challenge and login screens from its layout, activity, overlay
 * controller, reporter, URL checker and orientation lock.
 */
public final class WebViewSlabModule implements Factory<WebViewSlab> {
  /**
   * Each field holds a provider, not a value, so every get() call asks each one again.
   */
  private final Provider<WebViewLayout> uiProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<OverlayController> viewControllerProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<UrlChecker> urlCheckerProvider;
  private final Provider<OrientationLock> activityOrientationControllerProvider;

  public WebViewSlabModule(Provider<WebViewLayout> uiProvider, Provider<Activity> activityProvider, Provider<OverlayController> viewControllerProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<UrlChecker> urlCheckerProvider, Provider<OrientationLock> activityOrientationControllerProvider) {
    this.uiProvider = uiProvider;
    this.activityProvider = activityProvider;
    this.viewControllerProvider = viewControllerProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.urlCheckerProvider = urlCheckerProvider;
    this.activityOrientationControllerProvider = activityOrientationControllerProvider;
  }

  @Override
  public WebViewSlab get() {
    // Providers are asked in the order layout, activity, overlay controller, reporter, URL
    // checker, orientation lock. A provider that builds on demand runs its own construction here,
    // so one that throws stops the slab from being built.
    return newInstance(uiProvider.get(), activityProvider.get(), viewControllerProvider.get(), eventReporterProvider.get(), urlCheckerProvider.get(), activityOrientationControllerProvider.get());
  }

  public static WebViewSlabModule create(Provider<WebViewLayout> uiProvider, Provider<Activity> activityProvider, Provider<OverlayController> viewControllerProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<UrlChecker> urlCheckerProvider, Provider<OrientationLock> activityOrientationControllerProvider) {
    return new WebViewSlabModule(uiProvider, activityProvider, viewControllerProvider, eventReporterProvider, urlCheckerProvider, activityOrientationControllerProvider);
  }

  /**
   * Arguments go to the WebViewSlab constructor in the same order as the parameters here.
   */
  public static WebViewSlab newInstance(WebViewLayout ui, Activity activity, OverlayController viewController, AuthAnalyticsReporter2 eventReporter, UrlChecker urlChecker, OrientationLock activityOrientationController) {
    return new WebViewSlab(ui, activity, viewController, eventReporter, urlChecker, activityOrientationController);
  }
}
