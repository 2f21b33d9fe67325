package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * On each call, get() reads the activity from LoginContext.getActivity() and passes it through
 * Preconditions.d. Nothing is cached here.
 */
public final class ActivityFactory implements Factory<Activity> {
    public final LoginContext factory;

    public ActivityFactory(LoginContext factory) {
        this.factory = factory;
    }

    @Override
    public Activity get() {
        return provideActivity(factory);
    }

    public static ActivityFactory create(LoginContext factory) {
        return new ActivityFactory(factory);
    }

    public static Activity provideActivity(LoginContext factory) {
        return Preconditions.checkNotNullFromProvides(factory.getActivity());
    }
}
