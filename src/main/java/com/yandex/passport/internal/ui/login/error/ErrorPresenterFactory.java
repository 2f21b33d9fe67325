package com.yandex.passport.internal.ui.login.error;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import le.a_2;
import uc.e_2;

/**
 * Each get() call builds a new ErrorPresenter from the provider's current ErrorView and
 * LoginWishSource. The view is read first and the helper second.
 */
public final class ErrorPresenterFactory implements e_2<ErrorPresenter> {
    public final a_2<ErrorView> viewProvider;

    public final a_2<LoginWishSource> helperProvider;

    public ErrorPresenterFactory(a_2<ErrorView> viewProvider, a_2<LoginWishSource> helperProvider) {
        this.viewProvider = viewProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public ErrorPresenter get() {
        return newInstance(viewProvider.get(), helperProvider.get());
    }

    public static ErrorPresenterFactory create(a_2<ErrorView> viewProvider, a_2<LoginWishSource> helperProvider) {
        return new ErrorPresenterFactory(viewProvider, helperProvider);
    }

    public static ErrorPresenter newInstance(ErrorView view, LoginWishSource helper) {
        return new ErrorPresenter(view, helper);
    }
}
