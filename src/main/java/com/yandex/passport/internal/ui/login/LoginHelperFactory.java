package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import le.a_2;
import uc.e_2;

/**
 * Despite its name, this builds a LoginWishSource around the ComponentActivity from the provider.
 * Each get() call creates a new instance, and nothing is shared between calls.
 */
public final class LoginHelperFactory implements e_2<LoginWishSource> {
    public final a_2<ComponentActivity> activityProvider;

    public LoginHelperFactory(a_2<ComponentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoginWishSource get() {
        return newInstance(activityProvider.get());
    }

    public static LoginHelperFactory create(a_2<ComponentActivity> activityProvider) {
        return new LoginHelperFactory(activityProvider);
    }

    public static LoginWishSource newInstance(ComponentActivity activity) {
        return new LoginWishSource(activity);
    }
}
