/*
 * Factory that supplies the Activity held by a FeatureContext. Both get and the static
 * provideActivity read featureContext.getActivity() and return the result of Preconditions.e.
 */
package unnamed;

import android.app.Activity;

public final class Activity_Factory implements Factory<Activity> {
    public final FeatureContext provider;

    public Activity_Factory(FeatureContext featureContext) {
        this.provider = featureContext;
    }

    @Override
    public Activity get() {
        return provideActivity(this.provider);
    }

    public static Activity_Factory create(FeatureContext featureContext) {
        return new Activity_Factory(featureContext);
    }

    public static Activity provideActivity(FeatureContext featureContext) {
        // The activity is read again on every call; nothing is cached in the factory.
        return Preconditions.e(featureContext.getActivity());
    }
}
