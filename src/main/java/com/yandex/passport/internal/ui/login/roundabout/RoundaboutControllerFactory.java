package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import le.a_2;
import uc.e_2;

/**
 * Creates a TitleSlab from the Activity. A new TitleSlab is constructed on every get() call, with
 * no caching here.
 */
public final class RoundaboutControllerFactory implements e_2<TitleSlab> {
    public final a_2<Activity> activityProvider;

    public RoundaboutControllerFactory(a_2<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutControllerFactory create(a_2<Activity> lazy) {
        return new RoundaboutControllerFactory(lazy);
    }

    public static TitleSlab newInstance(Activity activity) {
        return new TitleSlab(activity);
    }

    @Override
    public TitleSlab get() {
        return newInstance(this.activityProvider.get());
    }
}
