package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call builds a new LoadingPresenter from the provider's LoadingUi and LoginWishSource.
 * The screen is read before the helper, and no presenter is cached.
 */
public final class LoadingPresenterFactory implements Factory<LoadingPresenter> {
    public final Provider<LoadingUi> screenProvider;

    public final Provider<LoginWishSource> helperProvider;

    public LoadingPresenterFactory(Provider<LoadingUi> screenProvider, Provider<LoginWishSource> helperProvider) {
        this.screenProvider = screenProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LoadingPresenter get() {
        return newInstance(screenProvider.get(), helperProvider.get());
    }

    public static LoadingPresenterFactory create(Provider<LoadingUi> screenProvider, Provider<LoginWishSource> helperProvider) {
        return new LoadingPresenterFactory(screenProvider, helperProvider);
    }

    public static LoadingPresenter newInstance(LoadingUi screen, LoginWishSource helper) {
        return new LoadingPresenter(screen, helper);
    }
}
