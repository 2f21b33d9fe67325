package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import le.a_2;
import uc.e_2;

/**
 * Builds RoundaboutView from the Activity and a RoundaboutAdapter, which arrives through the field
 * named interactorProvider.
 */
public final class RoundaboutPresenterFactory implements e_2<RoundaboutView> {
    public final a_2<Activity> activityProvider;

    public final a_2<RoundaboutAdapter> interactorProvider;

    public RoundaboutPresenterFactory(a_2<Activity> provider, a_2<RoundaboutAdapter> provider2) {
        this.activityProvider = provider;
        this.interactorProvider = provider2;
    }

    public static RoundaboutPresenterFactory create(a_2<Activity> provider, a_2<RoundaboutAdapter> provider2) {
        return new RoundaboutPresenterFactory(provider, provider2);
    }

    public static RoundaboutView newInstance(Activity activity, RoundaboutAdapter roundaboutAdapter) {
        return new RoundaboutView(activity, roundaboutAdapter);
    }

    @Override
    public RoundaboutView get() {
        // Both providers are queried on every call, so each view receives whatever adapter that
        // provider yields at that moment.
        return newInstance(this.activityProvider.get(), this.interactorProvider.get());
    }
}
