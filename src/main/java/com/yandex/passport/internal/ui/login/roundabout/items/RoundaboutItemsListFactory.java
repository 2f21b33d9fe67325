package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import le.a_2;
import uc.e_2;

/**
 * Produces PhonishSlab with the same three dependencies as AccountSlab, including a
 * DeleteAccountDialog taken from roundaboutProvider.
 */
public final class RoundaboutItemsListFactory implements e_2<PhonishSlab> {
    public final a_2<Activity> activityProvider;

    public final a_2<LoginWishSource> loginProvider;

    public final a_2<DeleteAccountDialog> roundaboutProvider;

    public RoundaboutItemsListFactory(a_2<Activity> provider, a_2<LoginWishSource> provider2, a_2<DeleteAccountDialog> provider3) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
        this.roundaboutProvider = provider3;
    }

    public static RoundaboutItemsListFactory create(a_2<Activity> provider, a_2<LoginWishSource> provider2, a_2<DeleteAccountDialog> provider3) {
        return new RoundaboutItemsListFactory(provider, provider2, provider3);
    }

    public static PhonishSlab newInstance(Activity activity, LoginWishSource loginWishSource, DeleteAccountDialog deleteAccountDialog) {
        return new PhonishSlab(activity, loginWishSource, deleteAccountDialog);
    }

    @Override
    public PhonishSlab get() {
        // Each call asks roundaboutProvider for a dialog. Whether phonish and account slabs share
        // one dialog depends on that provider, not on this factory.
        return newInstance(activityProvider.get(), loginProvider.get(), roundaboutProvider.get());
    }
}
