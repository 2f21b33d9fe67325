/*
 * Supplies RoundaboutInnerSlab by gathering a RoundaboutView, the LoginWishSource, a TitleSlab, a
 * RoundaboutLogoView and a RoundaboutImageItem. Each get() resolves all five providers and builds
 * a new inner slab. RoundaboutActivityComponentFactory takes a provider of this same type for its
 * inner slab, so this sits one level below RoundaboutSlab.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Assembles RoundaboutInnerSlab from five dependencies.
 */
public final class RoundaboutScreenFactory implements Factory<RoundaboutInnerSlab> {
    public final Provider<RoundaboutView> uiProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    /**
     * The field names mention logo slabs, while the provided types are TitleSlab,
     * RoundaboutLogoView and RoundaboutImageItem. Values are matched to the constructor only by
     * position, so keep this order in the constructor, create, newInstance and get().
     */
    public final Provider<TitleSlab> whiteLabelLogoSlabProvider;

    public final Provider<RoundaboutLogoView> yandexLogoSlabProvider;

    public final Provider<RoundaboutImageItem> customLogoSlabProvider;

    public RoundaboutScreenFactory(Provider<RoundaboutView> uiProvider, Provider<LoginWishSource> wishSourceProvider, Provider<TitleSlab> whiteLabelLogoSlabProvider, Provider<RoundaboutLogoView> yandexLogoSlabProvider, Provider<RoundaboutImageItem> customLogoSlabProvider) {
        this.uiProvider = uiProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.whiteLabelLogoSlabProvider = whiteLabelLogoSlabProvider;
        this.yandexLogoSlabProvider = yandexLogoSlabProvider;
        this.customLogoSlabProvider = customLogoSlabProvider;
    }

    public static RoundaboutScreenFactory create(Provider<RoundaboutView> uiProvider, Provider<LoginWishSource> wishSourceProvider, Provider<TitleSlab> whiteLabelLogoSlabProvider, Provider<RoundaboutLogoView> yandexLogoSlabProvider, Provider<RoundaboutImageItem> customLogoSlabProvider) {
        return new RoundaboutScreenFactory(uiProvider, wishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider);
    }

    public static RoundaboutInnerSlab newInstance(RoundaboutView roundaboutView, LoginWishSource loginWishSource, TitleSlab titleSlab, RoundaboutLogoView roundaboutLogoView, RoundaboutImageItem roundaboutImageItem) {
        return new RoundaboutInnerSlab(roundaboutView, loginWishSource, titleSlab, roundaboutLogoView, roundaboutImageItem);
    }

    @Override
    public RoundaboutInnerSlab get() {
        // All five providers are resolved on every call. None of the three TitleSlab,
        // RoundaboutLogoView and RoundaboutImageItem values is chosen or skipped here; any choice
        // among them is left to RoundaboutInnerSlab.
        return newInstance(this.uiProvider.get(), this.wishSourceProvider.get(), this.whiteLabelLogoSlabProvider.get(), this.yandexLogoSlabProvider.get(), this.customLogoSlabProvider.get());
    }
}
