package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import uc.e_2;
import uc.h_2;

/**
 * On each call, get() reads the activity from LoginContext.getComponentActivity() and returns it
 * through h_2.d. No instance is kept between calls.
 */
public final class ComponentActivityFactory implements e_2<ComponentActivity> {
    public final LoginContext factory;

    public ComponentActivityFactory(LoginContext factory) {
        this.factory = factory;
    }

    @Override
    public ComponentActivity get() {
        return provideComponentActivity(factory);
    }

    public static ComponentActivityFactory create(LoginContext factory) {
        return new ComponentActivityFactory(factory);
    }

    public static ComponentActivity provideComponentActivity(LoginContext factory) {
        return h_2.d(factory.getComponentActivity());
    }
}
