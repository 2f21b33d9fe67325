package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount
import javax.inject.Inject
import unnamed.MasterAccountsListener

/**
 * Refresh and update are passed to GcmTokenUpdater, which runs them on the io dispatcher. An added
 * account is unsubscribed right away.
 */
class GcmSubscriptionManager @Inject internal constructor(
    private val tokenUpdater: GcmTokenUpdater,
    private val gcmSubscriber: PushSubscriber
): PushSubscriptionManager, MasterAccountsListener  {

    override suspend fun onAccountAdded(masterAccount: MasterAccount) {
        gcmSubscriber.unsubscribe(masterAccount)
    }

    override suspend fun refreshSubscriptions() {
        tokenUpdater.refreshSubscriptions()
    }

    override suspend fun updateToken() {
        tokenUpdater.updateToken()
    }

    /**
     * The registration's actions (PassportPushRegistrationUseCase): all accounts' subscriptions are brought up to
     * date (the records of accounts no longer present are dropped on the way); an account that signs out or is
     * removed is taken off its pushes at the backend.
     */
    override suspend fun refreshAll() = refreshSubscriptions()

    override suspend fun onAccountChanged(masterAccount: MasterAccount) = gcmSubscriber.unsubscribe(masterAccount)

    override suspend fun onAccountsCleared() = refreshSubscriptions()

}
