package unnamed;

import android.app.Activity;

public final class ActivityScopedFactory2 implements vi4<ActivityScope> {

    public final m0a<Activity> activityProvider;

    public ActivityScopedFactory2(m0a<Activity> activityProvider)
    {
        this.activityProvider = activityProvider;
    }

    public static ActivityScopedFactory2 create(m0a<Activity> activityProvider) {
        return new ActivityScopedFactory2(activityProvider);
    }

    public static ActivityScope newInstance(Activity activity) {
        return new ActivityScope(activity);
    }

    @Override
    public ActivityScope get() {
        return ActivityScopedFactory2.newInstance(this.activityProvider.get());
    }
}
