/*
 * Dagger factory that hands out the Activity held by a WebCardSlothParams. get() and the static
 * provideActivity both read params.getActivity(). checkNotNullFromProvides throws a
 * NullPointerException if that value is null, so no caller of either receives a null Activity.
 */
package unnamed;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The web card component's activity, read from its WebCardSlothParams.
 */
public final class WebCardSlothActivityModule implements Factory<Activity> {
  private final WebCardSlothParams params;

  public WebCardSlothActivityModule(WebCardSlothParams params) {
    this.params = params;
  }

  @Override
  public Activity get() {
    return provideActivity(params);
  }

  public static WebCardSlothActivityModule create(WebCardSlothParams params) {
    return new WebCardSlothActivityModule(params);
  }

  public static Activity provideActivity(WebCardSlothParams params) {
    return Preconditions.checkNotNullFromProvides(params.getActivity());
  }
}
