package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import uc.e_2;
import uc.h_2;

/**
 * On each call, get() reads the activity from LoginContext.getActivity() and passes it through
 * h_2.d. Nothing is cached here.
 */
public final class ActivityFactory implements e_2<Activity> {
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
        return h_2.d(factory.getActivity());
    }
}
