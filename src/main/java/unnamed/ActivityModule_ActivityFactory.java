/*
 * Supplies an Activity for dependency injection by asking the wrapped module for it on every get
 * call, so nothing is cached. provideActivity fails through Preconditions.checkNotNullFromProvides
 * when the module returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import android.app.Activity;

public final class ActivityModule_ActivityFactory implements Factory<Activity> {

    public final ActivityModule2 module;

    public ActivityModule_ActivityFactory(ActivityModule2 module) {
        this.module = module;
    }

    public static ActivityModule_ActivityFactory create(ActivityModule2 module) {
        return new ActivityModule_ActivityFactory(module);
    }

    public static Activity provideActivity(ActivityModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.getActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
