package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * On each call, get() reads the activity from LoginContext.getComponentActivity() and returns it
 * through Preconditions.d. No instance is kept between calls.
 */
public final class ComponentActivityFactory implements Factory<ComponentActivity> {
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
        return Preconditions.checkNotNullFromProvides(factory.getActivity());
    }
}
