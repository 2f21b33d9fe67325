package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces PhonishSlab with the same three dependencies as AccountSlab, including a
 * DeleteAccountDialog taken from roundaboutProvider.
 */
public final class RoundaboutItemsListFactory implements Factory<PhonishSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> loginProvider;

    public final Provider<DeleteAccountDialog> roundaboutProvider;

    public RoundaboutItemsListFactory(Provider<Activity> provider, Provider<LoginWishSource> provider2, Provider<DeleteAccountDialog> provider3) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
        this.roundaboutProvider = provider3;
    }

    public static RoundaboutItemsListFactory create(Provider<Activity> provider, Provider<LoginWishSource> provider2, Provider<DeleteAccountDialog> provider3) {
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
