/*
 * Factory that builds a new ActivityScope around whatever Activity its provider returns; each
 * get() call makes a fresh instance, so no scope object is reused.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;

public final class ActivityScopedFactory2 implements Factory<ActivityScope> {

    public final Provider<Activity> activityProvider;

    public ActivityScopedFactory2(Provider<Activity> activityProvider)
    {
        this.activityProvider = activityProvider;
    }

    public static ActivityScopedFactory2 create(Provider<Activity> activityProvider) {
        return new ActivityScopedFactory2(activityProvider);
    }

    /**
     * Static builder for callers that already hold the Activity, with no provider involved.
     */
    public static ActivityScope newInstance(Activity activity) {
        return new ActivityScope(activity);
    }

    @Override
    public ActivityScope get() {
        return ActivityScopedFactory2.newInstance(this.activityProvider.get());
    }
}
