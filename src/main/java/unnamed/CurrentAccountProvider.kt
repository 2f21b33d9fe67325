/*
 * Tracks the chosen account from stored preferences and publishes it as a StateFlow. Each lookup
 * takes a fresh accounts snapshot and searches by stored uid first, then by stored name.
 * setCurrentUid clears the name so the uid decides, and logout clears both and emits null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class CurrentAccountProvider(
    private val preferenceStorage: PreferenceStorage,
    private val accountsRetriever: AccountsRetrieverHolder,
) {
    private val currentAccountFlow = MutableStateFlow(loadCurrentAccount())

    open val accountFlow: StateFlow<MasterAccount?>
        get() = currentAccountFlow

    open fun logout() {
        preferenceStorage.currentAccountName = null
        preferenceStorage.currentUid = null
        currentAccountFlow.value = null
    }

    open fun loadCurrentAccount(): MasterAccount? {
        return findAccount(accountsRetriever.retrieveAccounts())
    }

    open fun findAccount(accountsSnapshot: AccountsRetriever): MasterAccount? = preferenceStorage.currentUid?.let {
        accountsSnapshot.findByUid(it)
    } ?: preferenceStorage.currentAccountName?.let {
        accountsSnapshot.findByName(it)
    }

    /**
     * Returns the stored uid without a lookup, so the result can be non-null even when no current
     * account matches it.
     */
    open fun getCurrentUid(): Uid? = preferenceStorage.currentUid ?: loadCurrentAccount()?.uid

    open fun isLoggedIn() = loadCurrentAccount() != null

    open fun setCurrentUid(uid: Uid) {
        preferenceStorage.currentAccountName = null
        preferenceStorage.currentUid = uid
        currentAccountFlow.value = loadCurrentAccount()
    }
}
