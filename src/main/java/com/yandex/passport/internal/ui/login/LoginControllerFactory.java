/*
 * Supplies a LoginSlab built from a LoginActivity; each get() asks the activity provider and wraps
 * the result in a new LoginSlab, keeping no instance between calls.
 */
package com.yandex.passport.internal.ui.login;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginControllerFactory implements Factory<LoginSlab> {
    public final Provider<LoginActivity> activityProvider;

    public LoginControllerFactory(Provider<LoginActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoginSlab get() {
        return newInstance(activityProvider.get());
    }

    public static LoginControllerFactory create(Provider<LoginActivity> activityProvider) {
        return new LoginControllerFactory(activityProvider);
    }

    /**
     * Static path that skips the provider and takes the activity as given.
     */
    public static LoginSlab newInstance(LoginActivity activity) {
        return new LoginSlab(activity);
    }
}
