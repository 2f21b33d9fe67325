package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import le.a_2;
import uc.e_2;

/**
 * Builds RoundaboutSlab from the LoginActivity, the inner slab, RoundaboutUi, the host,
 * RoundaboutAccountProcessing and LoginWishSource. The LoginActivity comes from its own provider,
 * separate from the plain Activity providers the other factories use.
 */
public final class RoundaboutActivityComponentFactory implements e_2<RoundaboutSlab> {
    public final a_2<LoginActivity> loginActivityProvider;

    public final a_2<RoundaboutInnerSlab> screenProvider;

    public final a_2<RoundaboutUi> navigatorProvider;

    public final a_2<RoundaboutHost> hostProvider;

    public final a_2<RoundaboutAccountProcessing> presenterProvider;

    public final a_2<LoginWishSource> loginProvider;

    public RoundaboutActivityComponentFactory(a_2<LoginActivity> provider, a_2<RoundaboutInnerSlab> provider2, a_2<RoundaboutUi> provider3, a_2<RoundaboutHost> provider4, a_2<RoundaboutAccountProcessing> provider5, a_2<LoginWishSource> provider6) {
        this.loginActivityProvider = provider;
        this.screenProvider = provider2;
        this.navigatorProvider = provider3;
        this.hostProvider = provider4;
        this.presenterProvider = provider5;
        this.loginProvider = provider6;
    }

    public static RoundaboutActivityComponentFactory create(a_2<LoginActivity> provider, a_2<RoundaboutInnerSlab> provider2, a_2<RoundaboutUi> provider3, a_2<RoundaboutHost> provider4, a_2<RoundaboutAccountProcessing> provider5, a_2<LoginWishSource> provider6) {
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
