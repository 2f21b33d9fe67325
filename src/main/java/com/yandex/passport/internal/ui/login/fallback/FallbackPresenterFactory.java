package com.yandex.passport.internal.ui.login.fallback;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new FallbackPresenter from the current LoginActivity and
 * LoginWishSource. The activity provider is read before the wishSource provider, and nothing is
 * cached.
 */
public final class FallbackPresenterFactory implements Factory<FallbackPresenter> {
    public final Provider<LoginActivity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public FallbackPresenterFactory(Provider<LoginActivity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    @Override
    public FallbackPresenter get() {
        return newInstance(activityProvider.get(), wishSourceProvider.get());
    }

    public static FallbackPresenterFactory create(Provider<LoginActivity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new FallbackPresenterFactory(activityProvider, wishSourceProvider);
    }

    public static FallbackPresenter newInstance(LoginActivity activity, LoginWishSource wishSource) {
        return new FallbackPresenter(activity, wishSource);
    }
}
