package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutSlab from the LoginActivity, the inner slab, RoundaboutUi, the host,
 * RoundaboutAccountProcessing and LoginWishSource. The LoginActivity comes from its own provider,
 * separate from the plain Activity providers the other factories use.
 */
public final class RoundaboutActivityComponentFactory implements Factory<RoundaboutSlab> {
    public final Provider<LoginActivity> loginActivityProvider;

    public final Provider<RoundaboutInnerSlab> screenProvider;

    public final Provider<RoundaboutUi> navigatorProvider;

    public final Provider<RoundaboutHost> hostProvider;

    public final Provider<RoundaboutAccountProcessing> presenterProvider;

    public final Provider<LoginWishSource> loginProvider;

    public RoundaboutActivityComponentFactory(Provider<LoginActivity> provider, Provider<RoundaboutInnerSlab> provider2, Provider<RoundaboutUi> provider3, Provider<RoundaboutHost> provider4, Provider<RoundaboutAccountProcessing> provider5, Provider<LoginWishSource> provider6) {
        this.loginActivityProvider = provider;
        this.screenProvider = provider2;
        this.navigatorProvider = provider3;
        this.hostProvider = provider4;
        this.presenterProvider = provider5;
        this.loginProvider = provider6;
    }

    public static RoundaboutActivityComponentFactory create(Provider<LoginActivity> provider, Provider<RoundaboutInnerSlab> provider2, Provider<RoundaboutUi> provider3, Provider<RoundaboutHost> provider4, Provider<RoundaboutAccountProcessing> provider5, Provider<LoginWishSource> provider6) {
        return new RoundaboutActivityComponentFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static RoundaboutSlab newInstance(LoginActivity loginActivity, RoundaboutInnerSlab roundaboutInnerSlab, RoundaboutUi roundaboutUi, RoundaboutHost roundaboutHost, RoundaboutAccountProcessing roundaboutAccountProcessing, LoginWishSource loginWishSource) {
        return new RoundaboutSlab(loginActivity, roundaboutInnerSlab, roundaboutUi, roundaboutHost, roundaboutAccountProcessing, loginWishSource);
    }

    @Override
    public RoundaboutSlab get() {
        // All six providers are queried in constructor order. Here presenterProvider supplies
        // RoundaboutAccountProcessing, not a presenter, and screenProvider supplies the inner
        // slab.
        return newInstance(this.loginActivityProvider.get(), this.screenProvider.get(), this.navigatorProvider.get(), this.hostProvider.get(), this.presenterProvider.get(), this.loginProvider.get());
    }
}
