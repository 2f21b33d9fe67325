package com.yandex.passport.internal.ui.login.roundabout

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.login.roundabout.items.ChildAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab
import com.yandex.passport.internal.ui.login.roundabout.items.DefaultAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.ItemsSingleton
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishItem
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab

/**
 * Each entry pairs a slab factory with a type check. The four checks cover every item type that
 * RoundaboutAccountProcessing.transform emits: ItemsSingleton, PhonishItem, DefaultAccountItem and
 * ChildAccountItem.
 */
internal class RoundaboutAdapter(
    addNewSlabProvider: le.a_2<AddNewSlab>,
    phonishSlabProvider: le.a_2<PhonishSlab>,
    accountSlabProvider: le.a_2<AccountSlab>,
    childInfoSlabProvider: le.a_2<ChildSlab>
) : a3.c_2<Any>(
    listOf(
        a3.f_2(
            { addNewSlabProvider.get() },
            { it is ItemsSingleton }
        ),
        a3.f_2(
            { phonishSlabProvider.get() },
            { it is PhonishItem }
        ),
        a3.f_2(
            { accountSlabProvider.get() },
            { it is DefaultAccountItem }
        ),
        a3.f_2(
            { childInfoSlabProvider.get() },
            { it is ChildAccountItem }
        )
    )
)
