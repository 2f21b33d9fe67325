/*
 * Supplies RoundaboutSlab instances for Dagger by taking one value from each of six providers and
 * passing them to the RoundaboutSlab constructor. The providers are stored as given, so nothing is
 * resolved until get() runs. Each get() call resolves them again and builds a new RoundaboutSlab.
 * The static newInstance lets a caller that already holds the six values skip the providers
 * entirely.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutActivityComponentFactory implements Factory<RoundaboutSlab> {
    public final Provider<LoginActivity> loginActivityProvider;

    public final Provider<RoundaboutInnerSlab> innerSlabProvider;

    public final Provider<RoundaboutUi> fullscreenUiProvider;

    public final Provider<RoundaboutHost> hostProvider;

    public final Provider<RoundaboutAccountProcessing> accountProcessingProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    /**
     * No provider is checked here; a null one is only dereferenced later, when get() asks it for a
     * value.
     */
    public RoundaboutActivityComponentFactory(Provider<LoginActivity> loginActivityProvider, Provider<RoundaboutInnerSlab> innerSlabProvider, Provider<RoundaboutUi> fullscreenUiProvider, Provider<RoundaboutHost> hostProvider, Provider<RoundaboutAccountProcessing> accountProcessingProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.loginActivityProvider = loginActivityProvider;
        this.innerSlabProvider = innerSlabProvider;
        this.fullscreenUiProvider = fullscreenUiProvider;
        this.hostProvider = hostProvider;
        this.accountProcessingProvider = accountProcessingProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    /**
     * Static entry point that only forwards to the constructor. The arguments are positional and
     * must arrive in the same order the fields are declared.
     */
    public static RoundaboutActivityComponentFactory create(Provider<LoginActivity> loginActivityProvider, Provider<RoundaboutInnerSlab> innerSlabProvider, Provider<RoundaboutUi> fullscreenUiProvider, Provider<RoundaboutHost> hostProvider, Provider<RoundaboutAccountProcessing> accountProcessingProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new RoundaboutActivityComponentFactory(loginActivityProvider, innerSlabProvider, fullscreenUiProvider, hostProvider, accountProcessingProvider, wishSourceProvider);
    }

    /**
     * Each call makes a new RoundaboutSlab. Its arguments go straight to the constructor in the
     * same order, so a change to the RoundaboutSlab constructor must be mirrored in this signature
     * and in get().
     */
    public static RoundaboutSlab newInstance(LoginActivity loginActivity, RoundaboutInnerSlab roundaboutInnerSlab, RoundaboutUi roundaboutUi, RoundaboutHost roundaboutHost, RoundaboutAccountProcessing roundaboutAccountProcessing, LoginWishSource loginWishSource) {
        return new RoundaboutSlab(loginActivity, roundaboutInnerSlab, roundaboutUi, roundaboutHost, roundaboutAccountProcessing, loginWishSource);
    }

    /**
     * If any provider throws, RoundaboutSlab is never constructed, but the providers queried
     * before it have already produced their values.
     */
    @Override
    public RoundaboutSlab get() {
        // All six providers are queried in constructor order.
        return newInstance(this.loginActivityProvider.get(), this.innerSlabProvider.get(), this.fullscreenUiProvider.get(), this.hostProvider.get(), this.accountProcessingProvider.get(), this.wishSourceProvider.get());
    }
}
