package com.yandex.passport.internal.ui.login;

import uc.e_2;
import uc.h_2;

/**
 * On each call, get() reads LoginContext.getLoginActivity() and returns it through h_2.d. No
 * instance is kept between calls.
 */
public final class LoginActivityFactory implements e_2<LoginActivity> {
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
        return h_2.d(factory.getLoginActivity());
    }
}
