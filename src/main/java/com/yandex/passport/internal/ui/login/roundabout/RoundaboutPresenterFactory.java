/*
 * Each get() resolves the Activity provider and then the adapter provider, in that order. It hands
 * both values to newInstance, so every call yields a separate RoundaboutView.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutView from the Activity and a RoundaboutAdapter.
 */
public final class RoundaboutPresenterFactory implements Factory<RoundaboutView> {
    public final Provider<Activity> activityProvider;

    public final Provider<RoundaboutAdapter> adapterProvider;

    public RoundaboutPresenterFactory(Provider<Activity> activityProvider, Provider<RoundaboutAdapter> adapterProvider) {
        this.activityProvider = activityProvider;
        this.adapterProvider = adapterProvider;
    }

    public static RoundaboutPresenterFactory create(Provider<Activity> activityProvider, Provider<RoundaboutAdapter> adapterProvider) {
        return new RoundaboutPresenterFactory(activityProvider, adapterProvider);
    }

    public static RoundaboutView newInstance(Activity activity, RoundaboutAdapter roundaboutAdapter) {
        return new RoundaboutView(activity, roundaboutAdapter);
    }

    @Override
    public RoundaboutView get() {
        // RoundaboutCoroutineFactory also takes a RoundaboutAdapter provider. Whether the view and
        // the account processing end up with one adapter instance depends on how that binding is
        // scoped, not on this code.
        return newInstance(this.activityProvider.get(), this.adapterProvider.get());
    }
}
