/*
 * Supplies a RoundaboutContainer wrapped around the Activity its provider yields; get() reads the
 * provider on each call and builds a fresh container through newInstance, so no instance is kept
 * between calls.
 */
package unnamed;

import android.app.Activity;

public final class ActivityFactory3 implements Provider3<RoundaboutContainer> {
    public final Provider2<Activity> provider;

    public ActivityFactory3(Provider2<Activity> providerParam) {
        this.provider = providerParam;
    }

    @Override
    public RoundaboutContainer get() {
        return newInstance(provider.get());
    }

    public static ActivityFactory3 create(Provider2<Activity> providerParam) {
        return new ActivityFactory3(providerParam);
    }

    public static RoundaboutContainer newInstance(Activity activity) {
        return new RoundaboutContainer(activity);
    }
}
