package com.yandex.passport.internal.push

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.dao.PushSubscriptionDao
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.util.HashEncoder
import unnamed.PushReporter
import unnamed.PushSubscribeRequest
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest

/**
 * Subscribes an account to the pushes of a push token on the sign-in backend, or takes it off, and keeps the
 * record of it (the token's hash per uid) in the subscriptions table. A rejected master token is marked
 * invalid on the account; any other failure leaves the record as it was, to be tried again on the next
 * refresh.
 */
internal class PushSubscriber2(
    private val subscribeRequest: PushSubscribeRequest,
    private val unsubscribeRequest: PushUnsubscribeRequest,
    private val pushSubscriptionsDao: PushSubscriptionDao,
    private val accountsUpdater: AccountsUpdater,
    private val timeDispatcher: PushConfig,
    private val hashEncoder: HashEncoder,
    private val preferenceStorage: PreferenceStorage,
    private val pushReporter: PushReporter,
) {

    /**
     * Team and phonish accounts are never subscribed. Without [force] (the same token as the stored one),
     * an account postponed after its last subscription waits for the time dispatcher.
     */
    suspend fun subscribe(masterAccount: MasterAccount, pushToken: String, force: Boolean) {
        val uid = masterAccount.uid
        if (uid.environment.isTeam || masterAccount.primaryAliasType == 10) {
            return
        }
        if (!force && !timeDispatcher.isSubscriptionAllowed(masterAccount)) {
            return
        }
        val result = subscribeRequest.execute(
            PushSubscribeRequest.Params(uid.environment, masterAccount.masterToken, pushToken, AM_VERSION)
        )
        val error = result.exceptionOrNull()
        if (error == null) {
            pushSubscriptionsDao.insertSubscription(GcmSubscription(uid, hashEncoder.encode(pushToken)))
            timeDispatcher.postponeSubscription(masterAccount)
        } else {
            onFailure(masterAccount, "subscribe", error)
        }
    }

    /** Only an account with a stored subscription is taken off; the record goes once the backend agrees. */
    suspend fun unsubscribe(masterAccount: MasterAccount) {
        val uid = masterAccount.uid
        if (pushSubscriptionsDao.getSubscription(uid) == null) {
            return
        }
        val result = unsubscribeRequest.execute(uid.environment, masterAccount.masterToken, uid)
        val error = result.exceptionOrNull()
        if (error == null) {
            pushSubscriptionsDao.deleteSubscription(uid)
        } else {
            onFailure(masterAccount, "unsubscribe", error)
        }
    }

    private fun onFailure(masterAccount: MasterAccount, action: String, error: Throwable) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "Push $action failed for ${masterAccount.uid}", error)
        }
        if (error is InvalidTokenException) {
            accountsUpdater.invalidateMasterToken(masterAccount)
        }
    }

    private companion object {
        const val AM_VERSION = "7.37.1"
    }
}
