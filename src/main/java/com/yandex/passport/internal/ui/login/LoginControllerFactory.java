package com.yandex.passport.internal.ui.login;

import le.a_2;
import uc.e_2;

/**
 * Despite its name, this builds a LoginSlab from the current LoginActivity. Each get() call
 * creates a new instance and caches nothing.
 */
public final class LoginControllerFactory implements e_2<LoginSlab> {
    public final a_2<LoginActivity> activityProvider;

    public LoginControllerFactory(a_2<LoginActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public LoginSlab get() {
        return newInstance(activityProvider.get());
    }

    public static LoginControllerFactory create(a_2<LoginActivity> activityProvider) {
        return new LoginControllerFactory(activityProvider);
    }

    public static LoginSlab newInstance(LoginActivity activity) {
        return new LoginSlab(activity);
    }
}
