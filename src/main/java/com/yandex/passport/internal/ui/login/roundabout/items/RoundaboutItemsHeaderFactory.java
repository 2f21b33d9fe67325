package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import le.a_2;
import uc.e_2;

/**
 * Produces ChildSlab, not a header, from the Activity and LoginWishSource. Like AddNewSlab, it has
 * no DeleteAccountDialog dependency.
 */
public final class RoundaboutItemsHeaderFactory implements e_2<ChildSlab> {
    public final a_2<Activity> activityProvider;

    public final a_2<LoginWishSource> loginProvider;

    public RoundaboutItemsHeaderFactory(a_2<Activity> provider, a_2<LoginWishSource> provider2) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
    }

    public static RoundaboutItemsHeaderFactory create(a_2<Activity> provider, a_2<LoginWishSource> provider2) {
        return new RoundaboutItemsHeaderFactory(provider, provider2);
    }

    public static ChildSlab newInstance(Activity activity, LoginWishSource loginWishSource) {
        return new ChildSlab(activity, loginWishSource);
    }

    @Override
    public ChildSlab get() {
        // Each call builds a new ChildSlab from freshly queried providers.
        return newInstance(activityProvider.get(), loginProvider.get());
    }
}
