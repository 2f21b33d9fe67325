/*
 * Dagger factory that supplies the activity kept by an ActivityHolder as a plain Activity. get()
 * defers to the static provideActivity, which reads the holder again on each call.
 */
package com.yandex.passport.internal.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider<A extends AppCompatActivity> implements Factory<Activity> {

    public final ActivityHolder<A> provider;

    public ActivityProvider(ActivityHolder<A> provider) {
        this.provider = provider;
    }

    @Override
    public Activity get() {
        return provideActivity(provider);
    }

    public static <A extends AppCompatActivity> ActivityProvider<A> create(
            ActivityHolder<A> provider) {
        return new ActivityProvider<A>(provider);
    }

    public static <A extends AppCompatActivity> Activity provideActivity(
            ActivityHolder<A> instance) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException when the holder has no
        // activity, so null is never handed on.
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }
}
