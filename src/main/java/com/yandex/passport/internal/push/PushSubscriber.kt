/*
 * Registers a master account for push delivery on its environment's backend, removes it again, and
 * keeps the local subscription record in step. subscribe skips team accounts, accounts whose
 * primaryAliasType is 10, and accounts PushConfig does not yet allow, then calls the backend
 * client. A true result stores a GcmSubscription; any other outcome postpones the next attempt
 * through PushConfig. unsubscribe deletes the local record only when the backend returns true. In
 * both methods an InvalidTokenException invalidates the master token through AccountsUpdater,
 * while the other caught errors are only logged.
 */
package com.yandex.passport.internal.push

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.dao.PushSubscriptionDao
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.legacy.StringEncoder
import org.json.JSONException
import java.io.IOException

/**
 * Holds no state of its own: the DAO records subscribed accounts, and PushConfig decides when a
 * new attempt may run.
 */
internal class PushSubscriber(
    val pushSubscriptionsDao: PushSubscriptionDao,
    val accountsUpdater: AccountsUpdater,
    val clientChooser: PassportEnvironmentClients,
    val timeDispatcher: PushConfig
) {
    /**
     * Можно ли подписываться сейчас или нужно подождать.
     */
    fun canSubscribe(masterAccount: MasterAccount): Boolean = timeDispatcher.isSubscriptionAllowed(masterAccount)

    /**
     * subscribe calls this after every failed, false or exception outcome, so the next attempt
     * waits for PushConfig.
     */
    fun rescheduleSubscription(masterAccount: MasterAccount) = timeDispatcher.postponeSubscription(masterAccount)

    /**
     * Подписывает аккаунт на рассылку пушей.
     */
    fun subscribe(masterAccount: MasterAccount, currentGcmToken: String) {
        // These early returns neither call the backend nor reschedule, so filtered accounts leave
        // the DAO and PushConfig untouched.
        if (masterAccount.uid.environment.isTeam) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.INFO, null, "Don't subscribe on team account ${masterAccount.normalizedDisplayLogin}")
            }
            return
        }
        if (masterAccount.primaryAliasType == 10) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.INFO, null, "Don't subscribe on phonish account ${masterAccount.normalizedDisplayLogin}")
            }
            return
        }
        // Checked after the account-type filters, so a throttled account returns without a network
        // call and without pushing its schedule further out.
        if (!canSubscribe(masterAccount)) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.INFO, null, "Can't subscribe on account ${masterAccount.normalizedDisplayLogin} now.")
            }
            return
        }

        val client = clientChooser.getBackendClient(masterAccount.uid.environment)
        // Stays null when any caught exception fires, and the check below treats that like false.
        var successfulSubscription: Boolean? = null
        try {
            successfulSubscription = client.subscribeToPush(
                masterAccount.masterToken,
                currentGcmToken, "7.31.0"
            )
        } catch (e: IOException) {

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }

        } catch (e: JSONException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }
        } catch (e: MessageNetworkException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }
        } catch (e: InvalidTokenException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Invalid master token in account ${masterAccount.normalizedDisplayLogin}", e)
            }
            // Only the token is invalidated here; the result stays null, so the subscription is
            // still rescheduled below.
            accountsUpdater.invalidateMasterToken(masterAccount)
        }
        // Example: true inserts the record, while false or null (a caught exception) calls
        // rescheduleSubscription instead.
        if (successfulSubscription ?: false) {
            // The token is stored after StringEncoder.encode, not in raw form.
            pushSubscriptionsDao.insertSubscription(
                GcmSubscription(
                    masterAccount.uid,
                    StringEncoder.encode(currentGcmToken)
                )
            )
        } else {
            rescheduleSubscription(masterAccount)
        }
    }

    /**
     * Удаляет аккаунт из рассылки пушей. Если отписка невозможна из-за сетевых проблем, то она
     * не помечается как выполненная.
     */
    fun unsubscribe(masterAccount: MasterAccount) {
        val client = clientChooser.getBackendClient(masterAccount.uid.environment)
        // Null means one of the caught exceptions interrupted the call.
        var needToRemove: Boolean? = null
        try {
            // The uid value is sent as a decimal string together with the master token.
            needToRemove = client.unsubscribeFromPush(masterAccount.masterToken, masterAccount.uid.value.toString())
        } catch (e: IOException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }
        } catch (e: JSONException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }
        } catch (e: MessageNetworkException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.normalizedDisplayLogin}", e)
            }
        } catch (e: InvalidTokenException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Invalid master token in account ${masterAccount.normalizedDisplayLogin}", e)
            }
            accountsUpdater.invalidateMasterToken(masterAccount)
        }
        // On false or any caught failure the local record stays, and unlike subscribe nothing is
        // rescheduled here.
        if (needToRemove != null && needToRemove) {
            pushSubscriptionsDao.deleteSubscription(masterAccount.uid)
        }
    }
}
