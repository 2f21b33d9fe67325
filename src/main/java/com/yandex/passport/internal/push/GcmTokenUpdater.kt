/*
 * Keeps each master account's push subscription in step with the push tokens resolved for its
 * environment, doing the work on the IO dispatcher. Both public entry points run
 * updateSubscriptions and differ only in forceUpdate. A refresh subscribes only accounts with no
 * stored record, while a token update also unsubscribes and resubscribes accounts whose stored
 * hash differs from the current token's hash. After the account loop, stored records whose uid
 * matches no present account are deleted.
 */
package com.yandex.passport.internal.push

import android.text.TextUtils
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.api.SenderIdResolver
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.dao.PushSubscriptionDao
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.legacy.StringEncoder
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GcmTokenUpdater @Inject internal constructor(
    private val properties: PassportProperties,
    private val gcmSubscriber: PushSubscriber,
    private val accountsRetriever: ImmediateAccountProvider,
    private val pushSubscriptionsDao: PushSubscriptionDao,
    private val coroutineDispatchers: CoroutineScopes,
) {

    val senderIdResolver: SenderIdResolver?
        get() = properties.senderIdResolver

    suspend fun refreshSubscriptions() {
        withContext(coroutineDispatchers.io) {
            updateSubscriptions(false)
        }
    }

    suspend fun updateToken() {
        withContext(coroutineDispatchers.io) {
            updateSubscriptions(true)
        }
    }

    private fun updateSubscriptions(forceUpdate: Boolean) {
        // This returns before any work, so stale records are not pruned either while push is off
        // or no resolver is set.
        if (!properties.isPushEnabled || senderIdResolver == null) {
            return
        }

        // The getter resolves both sender ids on every read, so it is read once here and the same
        // two tokens serve the whole loop.
        val tokens = tokens
        val subscriptions: MutableMap<PassportUid, String?> = LinkedHashMap()
        for (subscription in pushSubscriptionsDao.getAllSubscriptions()) {
            subscriptions[subscription.uid] = subscription.gcmTokenHash
        }
        val masterAccounts = accountsRetriever.getAccounts().masterAccounts
        val passportUids = masterAccounts.map { it.uid }
        for (masterAccount in masterAccounts) {
            val subscription = subscriptions[masterAccount.uid]
            // A null token, from a failed resolve or an environment missing from the map, skips
            // the account entirely: it is neither subscribed nor unsubscribed.
            val token = tokens[masterAccount.uid.environment]
            if (token == null) {
                continue
            }
            // The DAO stores only this encoded form, so the comparison below is hash against hash;
            // TextUtils.equals also copes with a null stored hash.
            val tokenHash = StringEncoder.encode(token)
            if (subscription != null) {
                if (TextUtils.equals(subscription, tokenHash)) {
                    continue
                }
                // Example: a stored hash "a" against a new hash "b" does nothing on a refresh, but
                // on updateToken it unsubscribes the account and then falls through to subscribe.
                if (forceUpdate) {
                    gcmSubscriber.unsubscribe(masterAccount)
                } else {
                    continue
                }
            }
            // Reached when the account has no stored record, or after a forced unsubscribe.
            gcmSubscriber.subscribe(masterAccount, token)
        }

        // Drop stored subscriptions of accounts that are no longer present
        for (uid in subscriptions.keys) {
            // passportUids is a List, so each check is a linear scan over the present accounts.
            if (!passportUids.contains(uid)) {
                pushSubscriptionsDao.deleteSubscription(uid)
            }
        }
    }

    val tokens: Map<Environment, String?>
        get() {
            // The team environments share one sender's token, the others the other's.
            val tokenF = getToken("410800666107")
            val tokenE = getToken("1087931301371")
            return mapOf(
                Environment.PRODUCTION to tokenE,
                Environment.TEAM_PRODUCTION to tokenF,
                Environment.TESTING to tokenE,
                Environment.RC to tokenE,
                Environment.TEAM_TESTING to tokenF,
            )
        }

    /**
     * Only IOException becomes null, logged when Logger2 is enabled; any other exception from the
     * resolver propagates to the caller.
     */
    private fun getToken(gcmSender: String): String? {
        return try {
            senderIdResolver?.resolveSenderId(gcmSender)
        } catch (e: IOException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Error receive gcm token", e)
            }
            null
        }
    }
}
