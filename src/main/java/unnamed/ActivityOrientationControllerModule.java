package unnamed;

import android.app.Activity;
import com.yandex.passport.internal.ui.OrientationLock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the activity's orientation lock, which the web view, error and wait-connection slabs hold
 * while they are bound.
 */
public final class ActivityOrientationControllerModule implements Factory<OrientationLock> {
  private final Provider<Activity> activityProvider;

  public ActivityOrientationControllerModule(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OrientationLock get() {
    return newInstance(activityProvider.get());
  }

  public static ActivityOrientationControllerModule create(Provider<Activity> activityProvider) {
    return new ActivityOrientationControllerModule(activityProvider);
  }

  public static OrientationLock newInstance(Activity activity) {
    return new OrientationLock(activity);
  }
}
