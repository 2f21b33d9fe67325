package com.yandex.passport.internal.ui.login.error;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new ErrorPresenter from the provider's current ErrorView and
 * LoginWishSource. The view is read first and the wishSource second.
 */
public final class ErrorPresenterFactory implements Factory<ErrorPresenter> {
    public final Provider<ErrorView> viewProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public ErrorPresenterFactory(Provider<ErrorView> viewProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.viewProvider = viewProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    @Override
    public ErrorPresenter get() {
        return newInstance(viewProvider.get(), wishSourceProvider.get());
    }

    public static ErrorPresenterFactory create(Provider<ErrorView> viewProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new ErrorPresenterFactory(viewProvider, wishSourceProvider);
    }

    public static ErrorPresenter newInstance(ErrorView view, LoginWishSource wishSource) {
        return new ErrorPresenter(view, wishSource);
    }
}
