/*
 * Decides push subscriptions per account, keeping only the current account subscribed and
 * unsubscribing every other one. refreshSubscriptions, refreshAll and updateToken all run
 * updateSubscriptions, which differ only in the force flag passed on to subscribe. When push is
 * disabled, no sender id resolver is set, or notifications are turned off, every account is
 * unsubscribed instead. onAccountChanged unsubscribes one account and then prunes, through
 * onAccountsCleared, the stored records of accounts no longer present. Tokens are resolved again
 * on each use, and the token hash stored by the DAO decides whether the old subscription is
 * dropped first.
 */
package com.yandex.passport.internal.push

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.api.SenderIdResolver
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.dao.PushSubscriptionDao
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.util.HashEncoder
import java.io.IOException
import javax.inject.Inject
import unnamed.MasterAccountsListener

class GreatAgainPushSubscriptionManager @Inject internal constructor(
    private val properties: PassportProperties,
    private val pushSubscriber: PushSubscriber2,
    private val accountsRetriever: ImmediateAccountProvider,
    private val dao: PushSubscriptionDao,
    private val hashEncoder: HashEncoder,
    private val pushAvailabilityDetector: NotificationsEnabledChecker,
    private val currentAccountManager: MasterAccountHolder,
) : PushSubscriptionManager, MasterAccountsListener {
    override suspend fun onAccountAdded(masterAccount: MasterAccount) {
        pushSubscriber.unsubscribe(masterAccount)
    }

    override suspend fun refreshSubscriptions() {
        updateSubscriptions(false)
    }

    override suspend fun updateToken() {
        updateSubscriptions(true)
    }

    /** The registration's "register all" (PassportPushRegistrationUseCase.RegisterAction). */
    override suspend fun refreshAll() {
        updateSubscriptions(false)
    }

    /**
     * The account signs out or is removed (PushSubscriptionScheduler.unsubscribe): it is taken off its pushes at the
     * backend, and the stored subscriptions of accounts no longer present are dropped.
     */
    override suspend fun onAccountChanged(masterAccount: MasterAccount) {
        pushSubscriber.unsubscribe(masterAccount)
        onAccountsCleared()
    }

    /** The stored subscriptions of accounts no longer present are dropped. */
    override suspend fun onAccountsCleared() {
        // A Set gives constant-time membership checks while scanning every stored subscription.
        val present = accountsRetriever.getAccounts().masterAccounts.map { it.uid }.toSet()
        for (subscription in dao.getAllSubscriptions()) {
            if (subscription.uid !in present) {
                dao.deleteSubscription(subscription.uid)
            }
        }
    }

    /**
     * This is a getter, so every check reads the properties and the notification state again.
     */
    private val isPushAvailable: Boolean
        get() = properties.isPushEnabled &&
                senderIdResolver != null &&
                pushAvailabilityDetector.areNotificationsEnabled()

    private val senderIdResolver: SenderIdResolver?
        get() = properties.senderIdResolver

    /**
     * Environments outside these five return null, and such accounts are skipped: neither
     * subscribed nor unsubscribed. Every call resolves the token again. The team environments
     * share the secondary sender, the others the primary one.
     */
    private fun getSenderId(environment: Environment) = when (environment) {
        Environment.TEAM_PRODUCTION -> secondaryToken
        Environment.TEAM_TESTING -> secondaryToken
        Environment.PRODUCTION -> primaryToken
        Environment.TESTING -> primaryToken
        Environment.RC -> primaryToken
        else -> null
    }

    /**
     * Only IOException becomes null, logged when Logger2 is enabled; any other exception from the
     * resolver propagates.
     */
    private fun getToken(gcmSender: String) = try {
        senderIdResolver?.resolveSenderId(gcmSender)
    } catch (e: IOException) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Error receive gcm token", e)
        }
        null
    }

    private suspend fun updateSubscriptions(forceUpdate: Boolean) {
        // Unlike onAccountsCleared, this path deletes no stored records; it only unsubscribes each
        // account.
        if (!this.isPushAvailable) {
            for (account in accountsRetriever.getAccounts().masterAccounts) {
                pushSubscriber.unsubscribe(account)
            }
            return
        }

        for (account in accountsRetriever.getAccounts().masterAccounts) {
            // The token is resolved once per account, so two accounts in the same environment
            // trigger two resolver calls.
            val token = getSenderId(account.uid.environment) ?: continue

            val subscription = dao.getSubscription(uid = account.uid)
            val previousToken = subscription?.gcmTokenHash
            // This is also true when no record exists, because a null previous hash never equals
            // an encoded token.
            val newTokenReceived = previousToken != hashEncoder.encode(token)

            if (isCurrentAccount(account)) {

                // Example: with no stored record, previousToken is null, so there is no
                // unsubscribe, and subscribe gets true because the hash is new. With a stored hash
                // that differs, the old subscription is dropped first.
                if (newTokenReceived && previousToken != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, null, "updateToken unsubscribe previous token")
                    }
                    pushSubscriber.unsubscribe(account)
                }
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "updateToken subscribe")
                }
                // The third argument is true when the hash changed or the caller forced the
                // update, and false when the stored hash already matches.
                pushSubscriber.subscribe(account, token, newTokenReceived || forceUpdate)

            } else {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "updateToken skipping subscribe for non-current account")
                }
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "updateToken unsubscribe for non-current account")
                }
                // Non-current accounts are unsubscribed on every pass, whether or not a record is
                // stored for them.
                pushSubscriber.unsubscribe(account)
            }

        }
    }

    /**
     * When findCurrentAccount returns null, no account is equal to it, so every account takes the
     * unsubscribe branch.
     */
    private fun isCurrentAccount(account: MasterAccount): Boolean =
        account == currentAccountManager.findCurrentAccount()

    private val primaryToken: String?
        get() = getToken("1087931301371")

    private val secondaryToken: String?
        get() = getToken("410800666107")

}
