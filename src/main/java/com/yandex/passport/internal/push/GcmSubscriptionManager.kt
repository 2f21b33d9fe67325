package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount
import javax.inject.Inject

/**
 * Refresh and update are passed to GcmTokenUpdater, which runs them on the io dispatcher. An added
 * account is unsubscribed right away.
 */
class GcmSubscriptionManager @Inject constructor(
    private val tokenUpdater: GcmTokenUpdater,
    private val gcmSubscriber: PushSubscriber
): PushSubscriptionManager  {

    override suspend fun onAccountAdded(masterAccount: MasterAccount) {
        gcmSubscriber.unsubscribe(masterAccount)
    }

    override suspend fun refreshSubscriptions() {
        tokenUpdater.refreshSubscriptions()
    }

    override suspend fun updateToken() {
        tokenUpdater.updateToken()
    }

}
