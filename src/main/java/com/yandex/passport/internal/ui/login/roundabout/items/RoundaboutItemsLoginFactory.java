/*
 * Creates a new AddNewSlab from the Activity and the LoginWishSource each time get() runs. Both
 * providers are stored unresolved and queried per call. AddNewSlab is one of the slab types that
 * RoundaboutItemsFactory hands to RoundaboutAdapter as providers rather than values.
 */
package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutItemsLoginFactory implements Factory<AddNewSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public RoundaboutItemsLoginFactory(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    public static RoundaboutItemsLoginFactory create(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new RoundaboutItemsLoginFactory(activityProvider, wishSourceProvider);
    }

    /**
     * Lets callers that hold both values build an AddNewSlab without any provider.
     */
    public static AddNewSlab newInstance(Activity activity, LoginWishSource loginWishSource) {
        return new AddNewSlab(activity, loginWishSource);
    }

    @Override
    public AddNewSlab get() {
        return newInstance(activityProvider.get(), wishSourceProvider.get());
    }
}
