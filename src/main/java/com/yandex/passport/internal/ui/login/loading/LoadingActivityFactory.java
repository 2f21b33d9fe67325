package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import le.a_2;
import uc.e_2;

/**
 * Despite its name, this produces a LoadingLayout from the current Activity. Each get() call
 * creates a new layout, and none is kept.
 */
public final class LoadingActivityFactory implements e_2<LoadingLayout> {
    public final a_2<Activity> activityProvider;

    public LoadingActivityFactory(a_2<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoadingLayout get() {
        return newInstance(activityProvider.get());
    }

    public static LoadingActivityFactory create(a_2<Activity> activityProvider) {
        return new LoadingActivityFactory(activityProvider);
    }

    public static LoadingLayout newInstance(Activity activity) {
        return new LoadingLayout(activity);
    }
}
