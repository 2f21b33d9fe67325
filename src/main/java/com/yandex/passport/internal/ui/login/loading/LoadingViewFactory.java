package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import le.a_2;
import uc.e_2;

/**
 * Despite its name, this produces a LoadingUi from the current Activity. Each get() call creates a
 * new one, and nothing is cached.
 */
public final class LoadingViewFactory implements e_2<LoadingUi> {
    public final a_2<Activity> activityProvider;

    public LoadingViewFactory(a_2<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoadingUi get() {
        return newInstance(activityProvider.get());
    }

    public static LoadingViewFactory create(a_2<Activity> activityProvider) {
        return new LoadingViewFactory(activityProvider);
    }

    public static LoadingUi newInstance(Activity activity) {
        return new LoadingUi(activity);
    }
}
