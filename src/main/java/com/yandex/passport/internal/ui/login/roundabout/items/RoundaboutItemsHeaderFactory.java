/*
 * Builds a new ChildSlab from the Activity and the LoginWishSource on each get(). ChildSlab is one
 * of the four slab types that RoundaboutItemsFactory hands to RoundaboutAdapter as providers. How
 * many ChildSlab objects exist therefore follows from how often the adapter asks for them.
 */
package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutItemsHeaderFactory implements Factory<ChildSlab> {
    public final Provider<Activity> activityProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public RoundaboutItemsHeaderFactory(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
    }

    public static RoundaboutItemsHeaderFactory create(Provider<Activity> activityProvider, Provider<LoginWishSource> wishSourceProvider) {
        return new RoundaboutItemsHeaderFactory(activityProvider, wishSourceProvider);
    }

    public static ChildSlab newInstance(Activity activity, LoginWishSource loginWishSource) {
        return new ChildSlab(activity, loginWishSource);
    }

    @Override
    public ChildSlab get() {
        // The Activity is resolved before the LoginWishSource, following the constructor's order.
        return newInstance(activityProvider.get(), wishSourceProvider.get());
    }
}
