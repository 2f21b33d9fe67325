package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount

/**
 * Keeps the accounts' push subscriptions on the backend in line with the accounts and the push
 * token: the legacy one (GcmSubscriptionManager) or the new one (GreatAgainPushSubscriptionManager),
 * as PushResubscribeFeature decides.
 */
interface PushSubscriptionManager {
    suspend fun onAccountAdded(masterAccount: MasterAccount)

    suspend fun refreshSubscriptions()

    suspend fun updateToken()
}
