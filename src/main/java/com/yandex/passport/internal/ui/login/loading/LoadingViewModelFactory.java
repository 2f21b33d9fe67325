/*
 * Supplies a LoadingViewModel that joins a LoadingLayout with a LoginWishSource; each get() reads
 * both providers and constructs a new view model, keeping nothing between calls.
 */
package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoadingViewModelFactory implements Factory<LoadingViewModel> {
    public final Provider<LoadingLayout> viewProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public LoadingViewModelFactory(Provider<LoadingLayout> viewProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.viewProvider = viewProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    @Override
    public LoadingViewModel get() {
        // The layout provider is asked before the wish source provider; if the layout provider
        // builds on demand, each view model comes with a new layout.
        return newInstance(viewProvider.get(), wishSourceProvider.get());
    }

    public static LoadingViewModelFactory create(Provider<LoadingLayout> viewProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new LoadingViewModelFactory(viewProvider, wishSourceProvider);
    }

    public static LoadingViewModel newInstance(LoadingLayout view, LoginWishSource wishSource) {
        return new LoadingViewModel(view, wishSource);
    }
}
