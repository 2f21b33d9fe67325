package com.yandex.passport.internal.ui.login.fallback;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;

import le.a_2;
import uc.e_2;

/**
 * Each get() call builds a new FallbackPresenter from the current LoginActivity and
 * LoginWishSource. The activity provider is read before the helper provider, and nothing is
 * cached.
 */
public final class FallbackPresenterFactory implements e_2<FallbackPresenter> {
    public final a_2<LoginActivity> activityProvider;

    public final a_2<LoginWishSource> helperProvider;

    public FallbackPresenterFactory(a_2<LoginActivity> activityProvider, a_2<LoginWishSource> helperProvider) {
        this.activityProvider = activityProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public FallbackPresenter get() {
        return newInstance(activityProvider.get(), helperProvider.get());
    }

    public static FallbackPresenterFactory create(a_2<LoginActivity> activityProvider, a_2<LoginWishSource> helperProvider) {
        return new FallbackPresenterFactory(activityProvider, helperProvider);
    }

    public static FallbackPresenter newInstance(LoginActivity activity, LoginWishSource helper) {
        return new FallbackPresenter(activity, helper);
    }
}
