/*
 * Supplies an ErrorView for the current Activity; each get() reads the activity provider and
 * constructs a new ErrorView around it, keeping no instance between calls.
 */
package com.yandex.passport.internal.ui.login.error;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ErrorViewFactory implements Factory<ErrorView> {
    public final Provider<Activity> activityProvider;

    public ErrorViewFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public ErrorView get() {
        return newInstance(activityProvider.get());
    }

    public static ErrorViewFactory create(Provider<Activity> activityProvider) {
        return new ErrorViewFactory(activityProvider);
    }

    /**
     * Static path that takes the activity directly, without a provider.
     */
    public static ErrorView newInstance(Activity activity) {
        return new ErrorView(activity);
    }
}
