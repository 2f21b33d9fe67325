package com.yandex.passport.internal.ui.login.fallback;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new FallbackPresenter from the current LoginActivity and
 * LoginWishSource. The activity provider is read before the helper provider, and nothing is
 * cached.
 */
public final class FallbackPresenterFactory implements Factory<FallbackPresenter> {
    public final Provider<LoginActivity> activityProvider;

    public final Provider<LoginWishSource> helperProvider;

    public FallbackPresenterFactory(Provider<LoginActivity> activityProvider, Provider<LoginWishSource> helperProvider) {
        this.activityProvider = activityProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public FallbackPresenter get() {
        return newInstance(activityProvider.get(), helperProvider.get());
    }

    public static FallbackPresenterFactory create(Provider<LoginActivity> activityProvider, Provider<LoginWishSource> helperProvider) {
        return new FallbackPresenterFactory(activityProvider, helperProvider);
    }

    public static FallbackPresenter newInstance(LoginActivity activity, LoginWishSource helper) {
        return new FallbackPresenter(activity, helper);
    }
}
