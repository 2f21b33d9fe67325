package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import le.a_2;
import uc.e_2;

/**
 * Each get() call builds a new LoadingViewModel from the current LoadingLayout and
 * LoginWishSource. The view provider is queried first, and nothing is cached.
 */
public final class LoadingViewModelFactory implements e_2<LoadingViewModel> {
    public final a_2<LoadingLayout> viewProvider;

    public final a_2<LoginWishSource> helperProvider;

    public LoadingViewModelFactory(a_2<LoadingLayout> viewProvider, a_2<LoginWishSource> helperProvider) {
        this.viewProvider = viewProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LoadingViewModel get() {
        return newInstance(viewProvider.get(), helperProvider.get());
    }

    public static LoadingViewModelFactory create(a_2<LoadingLayout> viewProvider, a_2<LoginWishSource> helperProvider) {
        return new LoadingViewModelFactory(viewProvider, helperProvider);
    }

    public static LoadingViewModel newInstance(LoadingLayout view, LoginWishSource helper) {
        return new LoadingViewModel(view, helper);
    }
}
