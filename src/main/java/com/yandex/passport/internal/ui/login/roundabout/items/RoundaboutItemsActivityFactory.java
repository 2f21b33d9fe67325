package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import le.a_2;
import uc.e_2;

/**
 * Builds AccountSlab from the Activity, the LoginWishSource and a DeleteAccountDialog obtained
 * through roundaboutProvider.
 */
public final class RoundaboutItemsActivityFactory implements e_2<AccountSlab> {
    public final a_2<Activity> activityProvider;

    public final a_2<LoginWishSource> loginProvider;

    public final a_2<DeleteAccountDialog> roundaboutProvider;

    public RoundaboutItemsActivityFactory(a_2<Activity> provider, a_2<LoginWishSource> provider2, a_2<DeleteAccountDialog> provider3) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
        this.roundaboutProvider = provider3;
    }

    public static RoundaboutItemsActivityFactory create(a_2<Activity> provider, a_2<LoginWishSource> provider2, a_2<DeleteAccountDialog> provider3) {
        return new RoundaboutItemsActivityFactory(provider, provider2, provider3);
    }

    public static AccountSlab newInstance(Activity activity, LoginWishSource loginWishSource, DeleteAccountDialog deleteAccountDialog) {
        return new AccountSlab(activity, loginWishSource, deleteAccountDialog);
    }

    @Override
    public AccountSlab get() {
        // Every call asks roundaboutProvider for a dialog. Each AccountSlab therefore gets
        // whatever that provider returns at that time, rather than a dialog shared by this
        // factory.
        return newInstance(activityProvider.get(), loginProvider.get(), roundaboutProvider.get());
    }
}
