/*
 * Supplies the ComponentActivity held by an ActivityModule2 as an injection factory; get delegates
 * to the static provideActivity, which rejects a null activity.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.activity.ComponentActivity;

public final class ActivityFactory2 implements Factory<ComponentActivity> {
    public final ActivityModule2 activityModule;

    public ActivityFactory2(ActivityModule2 activityModule) {
        this.activityModule = activityModule;
    }

    public static ActivityFactory2 create(ActivityModule2 activityModule) {
        return new ActivityFactory2(activityModule);
    }

    public static ComponentActivity provideActivity(ActivityModule2 activityModule) {
        // checkNotNullFromProvides throws if getActivity returns null, so callers of get never
        // receive null.
        return Preconditions.checkNotNullFromProvides(activityModule.getActivity());
    }

    @Override
    public ComponentActivity get() {
        return provideActivity(this.activityModule);
    }
}
