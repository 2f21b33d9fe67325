package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds AccountSlab from the Activity, the LoginWishSource and a DeleteAccountDialog obtained
 * through deleteAccountDialogProvider.
 */
public final class RoundaboutItemsActivityFactory implements Factory<AccountSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public final Provider<DeleteAccountDialog> deleteAccountDialogProvider;

    public RoundaboutItemsActivityFactory(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider, Provider<DeleteAccountDialog> deleteAccountDialogProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.deleteAccountDialogProvider = deleteAccountDialogProvider;
    }

    public static RoundaboutItemsActivityFactory create(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider, Provider<DeleteAccountDialog> deleteAccountDialogProvider) {
        return new RoundaboutItemsActivityFactory(activityProvider, wishSourceProvider, deleteAccountDialogProvider);
    }

    public static AccountSlab newInstance(Activity activity, LoginWishSource loginWishSource, DeleteAccountDialog deleteAccountDialog) {
        return new AccountSlab(activity, loginWishSource, deleteAccountDialog);
    }

    @Override
    public AccountSlab get() {
        // Every call asks deleteAccountDialogProvider for a dialog. Each AccountSlab therefore
        // gets whatever that provider returns at that time, rather than a dialog shared by this
        // factory.
        return newInstance(activityProvider.get(), wishSourceProvider.get(), deleteAccountDialogProvider.get());
    }
}
