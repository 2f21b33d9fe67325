/*
 * Dagger factory that builds an ActivityHelper. get pulls one Activity and one HelperDeps from the
 * stored providers and hands them to newInstance, which calls the constructor directly; create
 * only wraps the two providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;

public final class ActivityDependencies_Factory implements Factory<ActivityHelper> {

    public final Provider<Activity> activityProvider;
    public final Provider<HelperDeps> helperProvider;

    public ActivityDependencies_Factory(Provider<Activity> activityProvider, Provider<HelperDeps> helperProvider) {
        this.activityProvider = activityProvider;
        this.helperProvider = helperProvider;
    }

    public static ActivityDependencies_Factory create(Provider<Activity> activityProvider, Provider<HelperDeps> helperProvider) {
        return new ActivityDependencies_Factory(activityProvider, helperProvider);
    }

    public static ActivityHelper newInstance(Activity activity, HelperDeps helperDeps) {
        return new ActivityHelper(activity, helperDeps);
    }

    @Override
    public ActivityHelper get() {
        // Both providers are asked again on every call, so whether instances are shared is up to
        // the providers, not this factory.
        return newInstance(activityProvider.get(), helperProvider.get());
    }
}
