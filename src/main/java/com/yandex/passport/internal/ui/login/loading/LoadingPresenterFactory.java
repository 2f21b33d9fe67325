package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new LoadingPresenter from the provider's LoadingUi and LoginWishSource.
 * The screen is read before the wishSource, and no presenter is cached.
 */
public final class LoadingPresenterFactory implements Factory<LoadingPresenter> {
    public final Provider<LoadingUi> screenProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public LoadingPresenterFactory(Provider<LoadingUi> screenProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.screenProvider = screenProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    @Override
    public LoadingPresenter get() {
        return newInstance(screenProvider.get(), wishSourceProvider.get());
    }

    public static LoadingPresenterFactory create(Provider<LoadingUi> screenProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new LoadingPresenterFactory(screenProvider, wishSourceProvider);
    }

    public static LoadingPresenter newInstance(LoadingUi screen, LoginWishSource wishSource) {
        return new LoadingPresenter(screen, wishSource);
    }
}
