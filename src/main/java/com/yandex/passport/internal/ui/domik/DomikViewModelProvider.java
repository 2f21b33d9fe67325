package com.yandex.passport.internal.ui.domik;

import uc.e_2;

/**
 * Factory that builds a new AuthRouter on every get(), never a cached one, wrapping whatever
 * DomikViewModel the provider returns at that moment.
 */
public final class DomikViewModelProvider implements e_2<AuthRouter> {
    public final le.a_2<DomikViewModel> viewModelProvider;

    public DomikViewModelProvider(le.a_2<DomikViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public AuthRouter get() {
        return newPresenter(viewModelProvider.get());
    }

    public static DomikViewModelProvider create(le.a_2<DomikViewModel> viewModelProvider) {
        return new DomikViewModelProvider(viewModelProvider);
    }

    public static AuthRouter newPresenter(DomikViewModel domikViewModel) {
        return new AuthRouter(domikViewModel);
    }
}
