package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new LoadingViewModel from the current LoadingLayout and
 * LoginWishSource. The view provider is queried first, and nothing is cached.
 */
public final class LoadingViewModelFactory implements Factory<LoadingViewModel> {
    public final Provider<LoadingLayout> viewProvider;

    public final Provider<LoginWishSource> helperProvider;

    public LoadingViewModelFactory(Provider<LoadingLayout> viewProvider, Provider<LoginWishSource> helperProvider) {
        this.viewProvider = viewProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LoadingViewModel get() {
        return newInstance(viewProvider.get(), helperProvider.get());
    }

    public static LoadingViewModelFactory create(Provider<LoadingLayout> viewProvider, Provider<LoginWishSource> helperProvider) {
        return new LoadingViewModelFactory(viewProvider, helperProvider);
    }

    public static LoadingViewModel newInstance(LoadingLayout view, LoginWishSource helper) {
        return new LoadingViewModel(view, helper);
    }
}
