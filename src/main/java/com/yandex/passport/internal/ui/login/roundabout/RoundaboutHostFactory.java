/*
 * Produces a new RoundaboutHost around the Activity on each get(). The Activity provider is stored
 * unresolved and queried once per call.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutHostFactory implements Factory<RoundaboutHost> {
    public final Provider<Activity> activityProvider;

    public RoundaboutHostFactory(Provider<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutHostFactory create(Provider<Activity> lazy) {
        return new RoundaboutHostFactory(lazy);
    }

    /**
     * Builds directly from an Activity already in hand, bypassing the provider.
     */
    public static RoundaboutHost newInstance(Activity activity) {
        return new RoundaboutHost(activity);
    }

    @Override
    public RoundaboutHost get() {
        return newInstance(this.activityProvider.get());
    }
}
