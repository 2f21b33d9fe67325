package com.yandex.passport.internal.ui.login.roundabout.items;

import android.app.Activity;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import le.a_2;
import uc.e_2;

/**
 * Despite its name, this factory produces AddNewSlab from only the Activity and LoginWishSource.
 * Unlike the account slabs, it takes no DeleteAccountDialog.
 */
public final class RoundaboutItemsLoginFactory implements e_2<AddNewSlab> {
    public final a_2<Activity> activityProvider;

    public final a_2<LoginWishSource> loginProvider;

    public RoundaboutItemsLoginFactory(a_2<Activity> provider, a_2<LoginWishSource> provider2) {
        this.activityProvider = provider;
        this.loginProvider = provider2;
    }

    public static RoundaboutItemsLoginFactory create(a_2<Activity> provider, a_2<LoginWishSource> provider2) {
        return new RoundaboutItemsLoginFactory(provider, provider2);
    }

    public static AddNewSlab newInstance(Activity activity, LoginWishSource loginWishSource) {
        return new AddNewSlab(activity, loginWishSource);
    }

    @Override
    public AddNewSlab get() {
        return newInstance(activityProvider.get(), loginProvider.get());
    }
}
