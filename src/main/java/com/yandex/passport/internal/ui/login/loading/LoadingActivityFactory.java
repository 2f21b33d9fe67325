/*
 * Supplies a LoadingLayout built from an Activity; each get() reads the activity provider and
 * returns a new LoadingLayout, so nothing is cached here.
 */
package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoadingActivityFactory implements Factory<LoadingLayout> {
    public final Provider<Activity> activityProvider;

    public LoadingActivityFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoadingLayout get() {
        return newInstance(activityProvider.get());
    }

    public static LoadingActivityFactory create(Provider<Activity> activityProvider) {
        return new LoadingActivityFactory(activityProvider);
    }

    /**
     * Static path that wraps an activity already at hand without going through the provider.
     */
    public static LoadingLayout newInstance(Activity activity) {
        return new LoadingLayout(activity);
    }
}
