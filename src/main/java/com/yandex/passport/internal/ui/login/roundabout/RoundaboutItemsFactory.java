package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutAdapter from four slab providers, which are kept in this order: AddNewSlab,
 * PhonishSlab, AccountSlab, ChildSlab.
 */
public final class RoundaboutItemsFactory implements Factory<RoundaboutAdapter> {
    public final Provider<AddNewSlab> itemProvider1;

    public final Provider<PhonishSlab> itemProvider2;

    public final Provider<AccountSlab> itemProvider3;

    public final Provider<ChildSlab> itemProvider4;

    public RoundaboutItemsFactory(Provider<AddNewSlab> provider, Provider<PhonishSlab> provider2, Provider<AccountSlab> provider3, Provider<ChildSlab> provider4) {
        this.itemProvider1 = provider;
        this.itemProvider2 = provider2;
        this.itemProvider3 = provider3;
        this.itemProvider4 = provider4;
    }

    public static RoundaboutItemsFactory create(Provider<AddNewSlab> provider, Provider<PhonishSlab> provider2, Provider<AccountSlab> provider3, Provider<ChildSlab> provider4) {
        return new RoundaboutItemsFactory(provider, provider2, provider3, provider4);
    }

    public static RoundaboutAdapter newInstance(Provider<AddNewSlab> itemProvider1, Provider<PhonishSlab> itemProvider2, Provider<AccountSlab> itemProvider3, Provider<ChildSlab> itemProvider4) {
        return new RoundaboutAdapter(itemProvider1, itemProvider2, itemProvider3, itemProvider4);
    }

    @Override
    public RoundaboutAdapter get() {
        // Unlike the other factories, this passes the providers themselves and never calls get()
        // on them. No slab is created when the adapter is built; creating slabs is left to the
        // adapter.
        return newInstance(itemProvider1, itemProvider2, itemProvider3, itemProvider4);
    }
}
