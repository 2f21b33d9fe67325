/*
 * Dagger factory that produces an AuthRouter bound to the DomikViewModel taken from its provider
 * on each get() call; create and newPresenter are static shortcuts that build the factory or the
 * router directly.
 */
package com.yandex.passport.internal.ui.domik;

import dagger.internal.Factory;

public final class DomikViewModelProvider implements Factory<AuthRouter> {
    public final javax.inject.Provider<DomikViewModel> viewModelProvider;

    public DomikViewModelProvider(javax.inject.Provider<DomikViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public AuthRouter get() {
        return newPresenter(viewModelProvider.get());
    }

    public static DomikViewModelProvider create(javax.inject.Provider<DomikViewModel> viewModelProvider) {
        return new DomikViewModelProvider(viewModelProvider);
    }

    public static AuthRouter newPresenter(DomikViewModel domikViewModel) {
        return new AuthRouter(domikViewModel);
    }
}
