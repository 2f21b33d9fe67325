/*
 * Yields a new TitleSlab on each get(). It resolves the Activity provider at that moment and
 * passes the result to the TitleSlab constructor.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutControllerFactory implements Factory<TitleSlab> {
    public final Provider<Activity> activityProvider;

    public RoundaboutControllerFactory(Provider<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutControllerFactory create(Provider<Activity> lazy) {
        return new RoundaboutControllerFactory(lazy);
    }

    /**
     * Static path for callers that already hold the Activity.
     */
    public static TitleSlab newInstance(Activity activity) {
        return new TitleSlab(activity);
    }

    @Override
    public TitleSlab get() {
        return newInstance(this.activityProvider.get());
    }
}
