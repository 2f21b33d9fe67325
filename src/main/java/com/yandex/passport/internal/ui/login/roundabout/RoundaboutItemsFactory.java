/*
 * Creates the RoundaboutAdapter for Dagger. Unlike the other factories here, it passes its four
 * providers, for AddNewSlab, PhonishSlab, AccountSlab and ChildSlab, through unresolved. The
 * adapter therefore decides when and how often each slab is obtained, and this factory never calls
 * get() on them itself. Each get() still makes a new adapter.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutItemsFactory implements Factory<RoundaboutAdapter> {
    public final Provider<AddNewSlab> addNewSlabProvider;

    public final Provider<PhonishSlab> phonishSlabProvider;

    public final Provider<AccountSlab> accountSlabProvider;

    public final Provider<ChildSlab> childSlabProvider;

    public RoundaboutItemsFactory(Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider, Provider<ChildSlab> childSlabProvider) {
        this.addNewSlabProvider = addNewSlabProvider;
        this.phonishSlabProvider = phonishSlabProvider;
        this.accountSlabProvider = accountSlabProvider;
        this.childSlabProvider = childSlabProvider;
    }

    public static RoundaboutItemsFactory create(Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider, Provider<ChildSlab> childSlabProvider) {
        return new RoundaboutItemsFactory(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
    }

    /**
     * Takes providers rather than values, so a caller outside Dagger must also supply providers. A
     * slab is built only when the adapter asks the matching provider for one.
     */
    public static RoundaboutAdapter newInstance(Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider, Provider<ChildSlab> childSlabProvider) {
        return new RoundaboutAdapter(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
    }

    @Override
    public RoundaboutAdapter get() {
        // The stored providers are handed over as they are, so every adapter from this factory
        // holds the same four provider objects.
        return newInstance(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
    }
}
