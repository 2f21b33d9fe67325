package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import le.a_2;
import uc.e_2;

/**
 * Produces RoundaboutImageItem from the Activity alone, and get() creates a new item every time.
 */
public final class RoundaboutActivityFactory implements e_2<RoundaboutImageItem> {
    public final a_2<Activity> activityProvider;

    public RoundaboutActivityFactory(a_2<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutActivityFactory create(a_2<Activity> lazy) {
        return new RoundaboutActivityFactory(lazy);
    }

    /**
     * Lets callers that already hold an Activity build the item without this factory's field.
     */
    public static RoundaboutImageItem newInstance(Activity activity) {
        return new RoundaboutImageItem(activity);
    }

    @Override
    public RoundaboutImageItem get() {
        return newInstance(this.activityProvider.get());
    }
}
