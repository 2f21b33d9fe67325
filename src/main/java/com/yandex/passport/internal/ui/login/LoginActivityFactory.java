package com.yandex.passport.internal.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * On each call, get() reads LoginContext.getLoginActivity() and returns it through Preconditions.d. No
 * instance is kept between calls.
 */
public final class LoginActivityFactory implements Factory<LoginActivity> {
    public final LoginContext factory;

    public LoginActivityFactory(LoginContext factory) {
        this.factory = factory;
    }

    @Override
    public LoginActivity get() {
        return provideLoginActivity(factory);
    }

    public static LoginActivityFactory create(LoginContext factory) {
        return new LoginActivityFactory(factory);
    }

    public static LoginActivity provideLoginActivity(LoginContext factory) {
        return Preconditions.checkNotNullFromProvides(factory.getLoginActivity());
    }
}
