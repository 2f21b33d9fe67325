package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import le.a_2;
import uc.e_2;

/**
 * Produces a RoundaboutHost bound to the Activity, and get() constructs a new host on each call.
 */
public final class RoundaboutHostFactory implements e_2<RoundaboutHost> {
    public final a_2<Activity> activityProvider;

    public RoundaboutHostFactory(a_2<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutHostFactory create(a_2<Activity> lazy) {
        return new RoundaboutHostFactory(lazy);
    }

    public static RoundaboutHost newInstance(Activity activity) {
        return new RoundaboutHost(activity);
    }

    @Override
    public RoundaboutHost get() {
        return newInstance(this.activityProvider.get());
    }
}
