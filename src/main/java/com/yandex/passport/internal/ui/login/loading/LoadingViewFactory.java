/*
 * Supplies a LoadingUi built from an Activity; each get() reads the activity provider once and
 * returns a new LoadingUi, with no instance kept between calls.
 */
package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoadingViewFactory implements Factory<LoadingUi> {
    public final Provider<Activity> activityProvider;

    public LoadingViewFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoadingUi get() {
        return newInstance(activityProvider.get());
    }

    public static LoadingViewFactory create(Provider<Activity> activityProvider) {
        return new LoadingViewFactory(activityProvider);
    }

    /**
     * Static path for callers that already hold the activity.
     */
    public static LoadingUi newInstance(Activity activity) {
        return new LoadingUi(activity);
    }
}
