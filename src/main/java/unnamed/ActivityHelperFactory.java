/*
 * Dagger factory that builds a new ActivityHelper on each get() call, using the Activity the
 * provider returns at that moment. newInstance builds one directly from an Activity the caller
 * already holds.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;

public final class ActivityHelperFactory implements Factory<ActivityHelper> {
    public final Provider<Activity> activityProvider;

    public ActivityHelperFactory(Provider<Activity> provider2) {
        this.activityProvider = provider2;
    }

    public static ActivityHelperFactory create(Provider<Activity> provider2) {
        return new ActivityHelperFactory(provider2);
    }

    public static ActivityHelper newInstance(Activity activity) {
        return new ActivityHelper(activity);
    }

    @Override
    public ActivityHelper get() {
        return newInstance(this.activityProvider.get());
    }
}
