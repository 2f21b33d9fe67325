package com.yandex.passport.internal.ui.login.error;

import android.app.Activity;

import le.a_2;
import uc.e_2;

/**
 * Each get() call takes the current Activity from the provider and builds a new ErrorView. No
 * instance is retained here.
 */
public final class ErrorViewFactory implements e_2<ErrorView> {
    public final a_2<Activity> activityProvider;

    public ErrorViewFactory(a_2<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public ErrorView get() {
        return newInstance(activityProvider.get());
    }

    public static ErrorViewFactory create(a_2<Activity> activityProvider) {
        return new ErrorViewFactory(activityProvider);
    }

    public static ErrorView newInstance(Activity activity) {
        return new ErrorView(activity);
    }
}
