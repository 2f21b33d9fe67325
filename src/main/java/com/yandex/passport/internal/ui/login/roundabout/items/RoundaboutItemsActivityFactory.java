package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds AccountSlab from the Activity, the LoginWishSource and a DeleteAccountDialog obtained
 * through roundaboutProvider.
 */
public final class RoundaboutItemsActivityFactory implements Factory<AccountSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> loginProvider;

    public final Provider<DeleteAccountDialog> roundaboutProvider;

    public RoundaboutItemsActivityFactory(Provider<Activity> provider, Provider<LoginWishSource> provider2, Provider<DeleteAccountDialog> provider3) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
        this.roundaboutProvider = provider3;
    }

    public static RoundaboutItemsActivityFactory create(Provider<Activity> provider, Provider<LoginWishSource> provider2, Provider<DeleteAccountDialog> provider3) {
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
