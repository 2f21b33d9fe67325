package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces PhonishSlab with the same three dependencies as AccountSlab, including a
 * DeleteAccountDialog taken from deleteAccountDialogProvider.
 */
public final class RoundaboutItemsListFactory implements Factory<PhonishSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public final Provider<DeleteAccountDialog> deleteAccountDialogProvider;

    public RoundaboutItemsListFactory(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider, Provider<DeleteAccountDialog> deleteAccountDialogProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.deleteAccountDialogProvider = deleteAccountDialogProvider;
    }

    public static RoundaboutItemsListFactory create(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider, Provider<DeleteAccountDialog> deleteAccountDialogProvider) {
        return new RoundaboutItemsListFactory(activityProvider, wishSourceProvider, deleteAccountDialogProvider);
    }

    public static PhonishSlab newInstance(Activity activity, LoginWishSource loginWishSource, DeleteAccountDialog deleteAccountDialog) {
        return new PhonishSlab(activity, loginWishSource, deleteAccountDialog);
    }

    @Override
    public PhonishSlab get() {
        // Each call asks deleteAccountDialogProvider for a dialog. Whether phonish and account
        // slabs share one dialog depends on that provider, not on this factory.
        return newInstance(activityProvider.get(), wishSourceProvider.get(), deleteAccountDialogProvider.get());
    }
}
