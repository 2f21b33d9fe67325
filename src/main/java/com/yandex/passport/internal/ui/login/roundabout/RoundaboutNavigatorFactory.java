package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import le.a_2;
import uc.e_2;

/**
 * Despite the name, this factory yields RoundaboutUi, built from the Activity alone. Every get()
 * returns a newly constructed instance.
 */
public final class RoundaboutNavigatorFactory implements e_2<RoundaboutUi> {
    public final a_2<Activity> activityProvider;

    public RoundaboutNavigatorFactory(a_2<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutNavigatorFactory create(a_2<Activity> lazy) {
        return new RoundaboutNavigatorFactory(lazy);
    }

    public static RoundaboutUi newInstance(Activity activity) {
        return new RoundaboutUi(activity);
    }

    @Override
    public RoundaboutUi get() {
        return newInstance(this.activityProvider.get());
    }
}
