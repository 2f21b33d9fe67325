package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutView from the Activity and a RoundaboutAdapter, which arrives through the field
 * named interactorProvider.
 */
public final class RoundaboutPresenterFactory implements Factory<RoundaboutView> {
    public final Provider<Activity> activityProvider;

    public final Provider<RoundaboutAdapter> interactorProvider;

    public RoundaboutPresenterFactory(Provider<Activity> provider, Provider<RoundaboutAdapter> provider2) {
        this.activityProvider = provider;
        this.interactorProvider = provider2;
    }

    public static RoundaboutPresenterFactory create(Provider<Activity> provider, Provider<RoundaboutAdapter> provider2) {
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
