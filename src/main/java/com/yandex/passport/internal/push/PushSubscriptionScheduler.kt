package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.PassportProperties
import unnamed.BackgroundWorkMode
import unnamed.ContextStorage
import unnamed.SubscriptionData
import unnamed.SubscriptionEnqueuePerformer

/**
 * Schedules the accounts' push registration off the caller's thread: each call enqueues one job of
 * [SubscriptionEnqueuePerformer], in the background mode [BackgroundWorkMode.chooseMode] picks.
 */
internal class PushSubscriptionScheduler(
    private val context: Context,
    private val properties: PassportProperties,
    private val permissionManager: ContextStorage,
    private val flagRepository: FlagResolverChain,
    private val subscriptionEnqueuePerformer: SubscriptionEnqueuePerformer,
) {
    /** The accounts changed: every account's subscription is brought up to date. */
    fun schedule() = enqueue(SubscriptionData.Register)

    /** The account is logging out or losing its tokens: it is taken off its pushes at the backend. */
    fun unsubscribe(masterAccount: MasterAccount) = enqueue(SubscriptionData.AccountChanged(masterAccount))

    /** The account is gone: it is taken off its pushes at the backend, with the master token it still carries. */
    fun onAccountRemoved(masterAccount: MasterAccount) = unsubscribe(masterAccount)

    private fun enqueue(data: SubscriptionData) {
        subscriptionEnqueuePerformer.enqueue(BackgroundWorkMode.chooseMode(flagRepository, permissionManager), data)
    }
}
