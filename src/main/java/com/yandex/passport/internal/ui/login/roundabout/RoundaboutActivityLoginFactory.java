/*
 * Creates DeleteAccountDialog instances for Dagger from the Activity and the LoginWishSource.
 * get() resolves both providers and hands the values to newInstance, so every call produces a new
 * dialog. Any sharing of one dialog between its users has to come from how this factory is bound,
 * not from this class.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutActivityLoginFactory implements Factory<DeleteAccountDialog> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public RoundaboutActivityLoginFactory(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    public static RoundaboutActivityLoginFactory create(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new RoundaboutActivityLoginFactory(activityProvider, wishSourceProvider);
    }

    /**
     * Lets callers that hold both values build a dialog directly, without going through providers.
     */
    public static DeleteAccountDialog newInstance(Activity activity, LoginWishSource loginWishSource) {
        return new DeleteAccountDialog(activity, loginWishSource);
    }

    @Override
    public DeleteAccountDialog get() {
        return newInstance(this.activityProvider.get(), this.wishSourceProvider.get());
    }
}
