/*
 * A Dagger factory for the web view screen's layout. get() takes the activity from its provider,
 * and newInstance builds a new WebViewLayout for it, so each get() call gives a fresh layout.
 * create() only wraps the provider.
 */
package unnamed;

import android.app.Activity;
import com.yandex.passport.internal.ui.common.web.WebViewLayout;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the web view screen's layout (progress bar, web view, error views) for the activity.
 */
public final class WebViewUiModule implements Factory<WebViewLayout> {
  private final Provider<Activity> activityProvider;

  public WebViewUiModule(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WebViewLayout get() {
    return newInstance(activityProvider.get());
  }

  public static WebViewUiModule create(Provider<Activity> activityProvider) {
    return new WebViewUiModule(activityProvider);
  }

  public static WebViewLayout newInstance(Activity activity) {
    return new WebViewLayout(activity);
  }
}
