package com.yandex.passport.internal.ui;

import android.app.Activity;

import androidx.appcompat.app.b_2;

import uc.e_2;
import uc.h_2;

public final class ActivityProvider<A extends b_2> implements e_2<Activity> {

    public final ActivityHolder<A> provider;

    public ActivityProvider(ActivityHolder<A> provider) {
        this.provider = provider;
    }

    @Override
    public Activity get() {
        return provideActivity(provider);
    }

    public static <A extends b_2> ActivityProvider<A> create(
            ActivityHolder<A> provider) {
        return new ActivityProvider<A>(provider);
    }

    public static <A extends b_2> Activity provideActivity(
            ActivityHolder<A> instance) {
        // The activity is read from the holder on each call rather than captured at construction,
        // so it always reflects the holder's current activity.
        return h_2.d(instance.getActivity());
    }
}
