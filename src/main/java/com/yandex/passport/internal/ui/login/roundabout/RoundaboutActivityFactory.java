/*
 * Builds a new RoundaboutImageItem from the Activity on every get(). The Activity provider stays
 * unresolved until that call.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutActivityFactory implements Factory<RoundaboutImageItem> {
    public final Provider<Activity> activityProvider;

    /**
     * The parameter is named lazy but is kept as an ordinary Provider and is asked for a value on
     * each get().
     */
    public RoundaboutActivityFactory(Provider<Activity> lazy) {
        this.activityProvider = lazy;
    }

    public static RoundaboutActivityFactory create(Provider<Activity> lazy) {
        return new RoundaboutActivityFactory(lazy);
    }

    public static RoundaboutImageItem newInstance(Activity activity) {
        return new RoundaboutImageItem(activity);
    }

    @Override
    public RoundaboutImageItem get() {
        return newInstance(this.activityProvider.get());
    }
}
