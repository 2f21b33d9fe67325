package unnamed;

import android.app.Activity;

public final class ActivityHelperFactory implements Provider3<ActivityHelper> {
    public final Provider2<Activity> activityProvider;

    public ActivityHelperFactory(Provider2<Activity> provider2) {
        this.activityProvider = provider2;
    }

    public static ActivityHelperFactory create(Provider2<Activity> provider2) {
        return new ActivityHelperFactory(provider2);
    }

    public static ActivityHelper newInstance(Activity activity) {
        return new ActivityHelper(activity);
    }

    @Override
    public ActivityHelper get() {
        // The activity is fetched from the provider on each call, so each helper gets whatever
        // activity the provider currently yields.
        return newInstance(this.activityProvider.get());
    }
}
