/*
 * Supplies a LoginWishSource built from a ComponentActivity; each get() reads the activity
 * provider once and returns a new LoginWishSource, so instances are not shared across calls.
 */
package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginHelperFactory implements Factory<LoginWishSource> {
    public final Provider<ComponentActivity> activityProvider;

    public LoginHelperFactory(Provider<ComponentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoginWishSource get() {
        return newInstance(activityProvider.get());
    }

    public static LoginHelperFactory create(Provider<ComponentActivity> activityProvider) {
        return new LoginHelperFactory(activityProvider);
    }

    /**
     * Static path that takes the activity directly instead of going through the provider.
     */
    public static LoginWishSource newInstance(ComponentActivity activity) {
        return new LoginWishSource(activity);
    }
}
