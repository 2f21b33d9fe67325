/*
 * Decides which slab view shows each list item by testing the item's runtime class. ItemsSingleton
 * goes to AddNewSlab, PhonishItem to PhonishSlab, DefaultAccountItem to AccountSlab and
 * ChildAccountItem to ChildSlab. Each entry gets a slab from its injected Provider, so slabs are
 * created through the provider and not held by this class.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.login.roundabout.items.ChildAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab
import com.yandex.passport.internal.ui.login.roundabout.items.DefaultAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.ItemsSingleton
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishItem
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab
import javax.inject.Provider
import slab.SlabAdapter

/**
 * These four entries cover every item type that RoundaboutAccountProcessing.transform submits. Any
 * new item type added there needs a matching entry here.
 */
internal class RoundaboutAdapter(
    addNewSlabProvider: Provider<AddNewSlab>,
    phonishSlabProvider: Provider<PhonishSlab>,
    accountSlabProvider: Provider<AccountSlab>,
    childInfoSlabProvider: Provider<ChildSlab>
) : SlabAdapter<Any>(
    listOf(
        SlabAdapter.Entry(
            { addNewSlabProvider.get() },
            { it is ItemsSingleton }
        ),
        SlabAdapter.Entry(
            { phonishSlabProvider.get() },
            { it is PhonishItem }
        ),
        SlabAdapter.Entry(
            { accountSlabProvider.get() },
            { it is DefaultAccountItem }
        ),
        SlabAdapter.Entry(
            { childInfoSlabProvider.get() },
            { it is ChildAccountItem }
        )
    )
)
