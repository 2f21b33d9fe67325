package com.yandex.passport.internal.ui.login.error;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new ErrorPresenter from the provider's current ErrorView and
 * LoginWishSource. The view is read first and the helper second.
 */
public final class ErrorPresenterFactory implements Factory<ErrorPresenter> {
    public final Provider<ErrorView> viewProvider;

    public final Provider<LoginWishSource> helperProvider;

    public ErrorPresenterFactory(Provider<ErrorView> viewProvider, Provider<LoginWishSource> helperProvider) {
        this.viewProvider = viewProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public ErrorPresenter get() {
        return newInstance(viewProvider.get(), helperProvider.get());
    }

    public static ErrorPresenterFactory create(Provider<ErrorView> viewProvider, Provider<LoginWishSource> helperProvider) {
        return new ErrorPresenterFactory(viewProvider, helperProvider);
    }

    public static ErrorPresenter newInstance(ErrorView view, LoginWishSource helper) {
        return new ErrorPresenter(view, helper);
    }
}
