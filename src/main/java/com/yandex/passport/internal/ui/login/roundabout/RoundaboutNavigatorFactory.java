/*
 * Supplies a new RoundaboutUi on each get(). It resolves the Activity provider at that point and
 * passes the result to the RoundaboutUi constructor.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutNavigatorFactory implements Factory<RoundaboutUi> {
    public final Provider<Activity> activityProvider;

    public RoundaboutNavigatorFactory(Provider<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutNavigatorFactory create(Provider<Activity> lazy) {
        return new RoundaboutNavigatorFactory(lazy);
    }

    /**
     * Direct route for callers that already have the Activity, with no provider involved.
     */
    public static RoundaboutUi newInstance(Activity activity) {
        return new RoundaboutUi(activity);
    }

    @Override
    public RoundaboutUi get() {
        return newInstance(this.activityProvider.get());
    }
}
