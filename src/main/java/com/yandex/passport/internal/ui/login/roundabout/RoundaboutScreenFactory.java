package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginWishSource;
import le.a_2;
import uc.e_2;

/**
 * Assembles RoundaboutInnerSlab from five dependencies. The field names do not follow the types:
 * langProvider supplies RoundaboutLogoView, lifecycleProvider supplies RoundaboutImageItem,
 * controllerProvider supplies TitleSlab and presenterProvider supplies RoundaboutView.
 */
public final class RoundaboutScreenFactory implements e_2<RoundaboutInnerSlab> {
    public final a_2<RoundaboutView> presenterProvider;

    public final a_2<LoginWishSource> loginProvider;

    public final a_2<TitleSlab> controllerProvider;

    public final a_2<RoundaboutLogoView> langProvider;

    public final a_2<RoundaboutImageItem> lifecycleProvider;

    public RoundaboutScreenFactory(a_2<RoundaboutView> provider, a_2<LoginWishSource> provider2, a_2<TitleSlab> provider3, a_2<RoundaboutLogoView> provider4, a_2<RoundaboutImageItem> provider5) {
        this.presenterProvider = provider;
        this.loginProvider = provider2;
        this.controllerProvider = provider3;
        this.langProvider = provider4;
        this.lifecycleProvider = provider5;
    }

    public static RoundaboutScreenFactory create(a_2<RoundaboutView> provider, a_2<LoginWishSource> provider2, a_2<TitleSlab> provider3, a_2<RoundaboutLogoView> provider4, a_2<RoundaboutImageItem> provider5) {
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
