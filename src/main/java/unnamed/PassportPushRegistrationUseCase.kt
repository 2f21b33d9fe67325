/*
 * Runs one push-subscription Action on the default coroutine scope. run gets the subscription
 * manager from its provider and uses it as a MasterAccountsListener. It then lets the Action call
 * one listener method and records the version string in preference storage. The sealed Action
 * types choose between refreshing all subscriptions, clearing them, or reacting to one changed
 * master account.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.push.PushSubscriptionManager
import com.yandex.passport.internal.storage.PreferenceStorage
import usecase.AccountsLoader

class PassportPushRegistrationUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val preferenceStorage: PreferenceStorage,
    private val pushSubscriptionManager: BrickProvider<out PushSubscriptionManager>,
) : AccountsLoader<PassportPushRegistrationUseCase.Action, Unit>(coroutineDispatchers.default) {

    public override suspend fun run(params: Action) {
        val manager = pushSubscriptionManager.get() as MasterAccountsListener
        params.execute(manager)
        val currentVersion = "7.37.1"
        // The version is written only when the stored value differs, so repeated runs leave
        // storage untouched.
        if (currentVersion != preferenceStorage.lastPushRegistrationVersion) {
            preferenceStorage.lastPushRegistrationVersion = currentVersion
        }
    }

    sealed class Action {
        abstract suspend fun execute(pushSubscriptionManager: MasterAccountsListener)

        object RegisterAction: Action() {

            override suspend fun execute(pushSubscriptionManager: MasterAccountsListener) {
                pushSubscriptionManager.refreshAll()
            }
        }

        object UnregisterAction: Action() {
            override suspend fun execute(pushSubscriptionManager: MasterAccountsListener) {
                pushSubscriptionManager.onAccountsCleared()
            }
        }

        /**
         * Unlike the two singleton actions, each instance carries the account it passes on to the
         * listener.
         */
        class RegisterMasterAccountAction(private val masterAccount: MasterAccount): Action() {

            override suspend fun execute(pushSubscriptionManager: MasterAccountsListener) {
                pushSubscriptionManager.onAccountChanged(masterAccount)
            }
        }
    }
}
