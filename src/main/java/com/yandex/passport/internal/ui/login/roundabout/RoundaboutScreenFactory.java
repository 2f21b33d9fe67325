package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Assembles RoundaboutInnerSlab from five dependencies. The field names do not follow the types:
 * langProvider supplies RoundaboutLogoView, lifecycleProvider supplies RoundaboutImageItem,
 * controllerProvider supplies TitleSlab and presenterProvider supplies RoundaboutView.
 */
public final class RoundaboutScreenFactory implements Factory<RoundaboutInnerSlab> {
    public final Provider<RoundaboutView> presenterProvider;

    public final Provider<LoginWishSource> loginProvider;

    public final Provider<TitleSlab> controllerProvider;

    public final Provider<RoundaboutLogoView> langProvider;

    public final Provider<RoundaboutImageItem> lifecycleProvider;

    public RoundaboutScreenFactory(Provider<RoundaboutView> provider, Provider<LoginWishSource> provider2, Provider<TitleSlab> provider3, Provider<RoundaboutLogoView> provider4, Provider<RoundaboutImageItem> provider5) {
        this.presenterProvider = provider;
        this.loginProvider = provider2;
        this.controllerProvider = provider3;
        this.langProvider = provider4;
        this.lifecycleProvider = provider5;
    }

    public static RoundaboutScreenFactory create(Provider<RoundaboutView> provider, Provider<LoginWishSource> provider2, Provider<TitleSlab> provider3, Provider<RoundaboutLogoView> provider4, Provider<RoundaboutImageItem> provider5) {
        return new RoundaboutScreenFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static RoundaboutInnerSlab newInstance(RoundaboutView roundaboutView, LoginWishSource loginWishSource, TitleSlab titleSlab, RoundaboutLogoView roundaboutLogoView, RoundaboutImageItem roundaboutImageItem) {
        return new RoundaboutInnerSlab(roundaboutView, loginWishSource, titleSlab, roundaboutLogoView, roundaboutImageItem);
    }

    @Override
    public RoundaboutInnerSlab get() {
        // Argument order must stay in step with the RoundaboutInnerSlab constructor, and each
        // provider is queried once per call.
        return newInstance(this.presenterProvider.get(), this.loginProvider.get(), this.controllerProvider.get(), this.langProvider.get(), this.lifecycleProvider.get());
    }
}
