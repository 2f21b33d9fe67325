package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab;
import le.a_2;
import uc.e_2;

/**
 * Builds RoundaboutAdapter from four slab providers, which are kept in this order: AddNewSlab,
 * PhonishSlab, AccountSlab, ChildSlab.
 */
public final class RoundaboutItemsFactory implements e_2<RoundaboutAdapter> {
    public final a_2<AddNewSlab> itemProvider1;

    public final a_2<PhonishSlab> itemProvider2;

    public final a_2<AccountSlab> itemProvider3;

    public final a_2<ChildSlab> itemProvider4;

    public RoundaboutItemsFactory(a_2<AddNewSlab> provider, a_2<PhonishSlab> provider2, a_2<AccountSlab> provider3, a_2<ChildSlab> provider4) {
        this.itemProvider1 = provider;
        this.itemProvider2 = provider2;
        this.itemProvider3 = provider3;
        this.itemProvider4 = provider4;
    }

    public static RoundaboutItemsFactory create(a_2<AddNewSlab> provider, a_2<PhonishSlab> provider2, a_2<AccountSlab> provider3, a_2<ChildSlab> provider4) {
        return new RoundaboutItemsFactory(provider, provider2, provider3, provider4);
    }

    public static RoundaboutAdapter newInstance(a_2<AddNewSlab> itemProvider1, a_2<PhonishSlab> itemProvider2, a_2<AccountSlab> itemProvider3, a_2<ChildSlab> itemProvider4) {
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
