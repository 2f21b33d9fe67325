/*
 * Suspending callbacks for a full refresh, one changed account, or cleared accounts.
 */
package unnamed

import com.yandex.passport.internal.account.MasterAccount

interface MasterAccountsListener {
    suspend fun refreshAll()
    suspend fun onAccountChanged(masterAccount: MasterAccount)
    suspend fun onAccountsCleared()
}
