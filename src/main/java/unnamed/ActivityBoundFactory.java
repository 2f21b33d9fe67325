/*
 * Supplies ActivityBoundHelper instances: each get() reads the current Activity from the stored
 * provider and wraps it in a new helper, and provide() does the same for an Activity the caller
 * already has.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBoundFactory implements Factory<ActivityBoundHelper> {
    public final Provider<Activity> activityProvider;

    public ActivityBoundFactory(Provider<Activity> provider) {
        this.activityProvider = provider;
    }

    public static ActivityBoundFactory create(Provider<Activity> provider) {
        return new ActivityBoundFactory(provider);
    }

    public static ActivityBoundHelper provide(Activity activity) {
        return new ActivityBoundHelper(activity);
    }

    @Override
    public ActivityBoundHelper get() {
        return provide(this.activityProvider.get());
    }
}
