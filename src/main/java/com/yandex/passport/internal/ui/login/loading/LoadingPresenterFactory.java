package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import le.a_2;
import uc.e_2;

/**
 * Each get() call builds a new LoadingPresenter from the provider's LoadingUi and LoginWishSource.
 * The screen is read before the helper, and no presenter is cached.
 */
public final class LoadingPresenterFactory implements e_2<LoadingPresenter> {
    public final a_2<LoadingUi> screenProvider;

    public final a_2<LoginWishSource> helperProvider;

    public LoadingPresenterFactory(a_2<LoadingUi> screenProvider, a_2<LoginWishSource> helperProvider) {
        this.screenProvider = screenProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LoadingPresenter get() {
        return newInstance(screenProvider.get(), helperProvider.get());
    }

    public static LoadingPresenterFactory create(a_2<LoadingUi> screenProvider, a_2<LoginWishSource> helperProvider) {
        return new LoadingPresenterFactory(screenProvider, helperProvider);
    }

    public static LoadingPresenter newInstance(LoadingUi screen, LoginWishSource helper) {
        return new LoadingPresenter(screen, helper);
    }
}
