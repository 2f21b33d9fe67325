/*
 * Tracks the current account by keeping its uid in preferences and resolving it against a fresh
 * account snapshot on every lookup. A StateFlow offers the resolved account to observers. It is
 * filled at construction and changed only by setUid and clear, so no other lookup ever pushes a
 * value.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.storage.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Преследует цель иметь удобную точку доступа к последнему использованному аккаунту
 */
class MasterAccountHolder(
    private val preferenceStorage: PreferenceStorage,
    private val accountsRetriever: ImmediateAccountProvider
) {
    private val currentMasterAccount: MutableStateFlow<MasterAccount?> = MutableStateFlow(findCurrentAccount())

    val currentAccountFlow: StateFlow<MasterAccount?>
        get() = currentMasterAccount

    fun findCurrentAccount(): MasterAccount? {
        return findAccount(accountsRetriever.getAccounts())
    }

    fun findAccount(accounts: AccountsSnapshot): MasterAccount? {
        // A stored uid wins, and the uid string is tried when no uid is stored or no account
        // matches it.
        return preferenceStorage.uid?.let { accounts.findByUid(it) } ?: preferenceStorage.uidString?.let {
            accounts.findByUidString(it)
        }
    }

    val uid: PassportUid?
        get() = preferenceStorage.uid ?: findCurrentAccount()?.uid

    fun hasAccount(): Boolean {
        return findCurrentAccount() != null
    }

    fun setUid(uid: PassportUid) {
        preferenceStorage.apply {
            this.uidString = null
            this.uid = uid
        }
        // Clearing uidString first makes the lookup go by uid alone; the flow gets null if the
        // snapshot has no such account.
        currentMasterAccount.value = findCurrentAccount()
    }

    fun clear() {
        preferenceStorage.apply {
            this.uidString = null
            this.uid = null
        }
        currentMasterAccount.value = null
    }
}
