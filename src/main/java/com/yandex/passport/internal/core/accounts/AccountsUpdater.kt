package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.database.AccountsDatabase
import com.yandex.passport.internal.stash.StashKey
import javax.inject.Provider

/**
 * Changes the stored accounts (the rows of the accounts table that [AccountsRetriever] reads): adds or
 * replaces an account, keeps values in an account's stash and marks a master token the backend
 * rejected as invalid, keeping the account signed out.
 */
internal class AccountsUpdater(
    private val accountsDatabase: AccountsDatabase,
    private val accountsChangesAnnouncer: Provider<AccountsAnnouncer>? = null,
) {

    /**
     * Stores the account: a new row, or the row of its uid replaced (also one under another name: its login changed;
     * that row is renamed, keeping its client tokens and the values of its stash).
     */
    fun saveAccount(account: MasterAccount) {
        val row = requireNotNull(account.accountCredentials) { "Account ${account.uid} has no row" }
        val stored = AccountsRetriever(accountsDatabase).retrieve().findByUid(account.uid)
        val storedRow = stored?.accountCredentials
        if (storedRow != null && storedRow.name != row.name) {
            accountsDatabase.renameAccountRow(storedRow.name, row.copy(stashBody = stored.stash.merge(account.stash).serialize()))
            return
        }
        save(row, isNew = stored == null)
    }

    /**
     * A signed-in account is stored and the change announced for its uid (push subscriptions scheduled,
     * backup, broadcasts; the other applications told when [ssoAnnouncingRequired]).
     */
    fun addAccount(account: MasterAccount, event: AnalyticsFromValue, ssoAnnouncingRequired: Boolean = true) {
        saveAccount(account)
        accountsChangesAnnouncer?.get()?.announceForUid(AnalyticsEvent.Reason(event.fromValue), account.uid, ssoAnnouncingRequired)
    }

    fun updateAccount(account: MasterAccount, event: AnalyticsFromValue, ssoAnnouncingRequired: Boolean = true) =
        addAccount(account, event, ssoAnnouncingRequired)

    /** Writes the account's row over the stored row of its name (one that could not be read as an account). */
    fun replaceRow(account: MasterAccount) {
        save(requireNotNull(account.accountCredentials) { "Account ${account.uid} has no row" }, isNew = false)
    }

    /** The stored row of the account named [name], readable as an account or not. */
    fun findRow(name: String): AccountCredentials? = accountsDatabase.getAllAccounts().firstOrNull { it.name == name }

    /** Keeps the values in the account's stash, each under its key (a null value removes the key). */
    fun updateStash(eventSource: MasterAccount, vararg values: Pair<StashKey, String?>) {
        val row = requireNotNull(eventSource.accountCredentials) { "Account ${eventSource.uid} has no row" }
        var stash = eventSource.stash
        for ((key, value) in values) {
            stash = stash.with(key, value)
        }
        save(row.copy(stashBody = stash.serialize()), isNew = false)
    }

    /**
     * The account was refreshed ([event] names what refreshed it): its row is written again. The
     * built updater announces nothing, so only the row changes.
     */
    fun notifyUpdated(account: MasterAccount, event: AnalyticsEvent.Event) {
        saveAccount(account)
    }

    /** Keeps the user info's new meta (its retrieval time and eTag) in the account's row. */
    fun updateUserInfoMeta(account: MasterAccount, meta: String) {
        val row = requireNotNull(account.accountCredentials) { "Account ${account.uid} has no row" }
        save(row.copy(userInfoMeta = meta), isNew = false)
    }

    /** The account's master token was rejected: it is kept as invalid, so the account stays, signed out. */
    fun invalidateMasterToken(masterAccount: MasterAccount) {
        val row = requireNotNull(masterAccount.accountCredentials) { "Account ${masterAccount.uid} has no row" }
        save(row.copy(masterTokenValue = null), isNew = false)
    }

    /**
     * Removes the account's row and announces the removal (push subscription, backup, broadcasts, the other
     * applications); the listener hears that it is done, or the failure. [ignoreLock]: the caller may remove an
     * account that is locked on this device (the table keeps no lock).
     */
    fun removeAccount(masterAccount: MasterAccount, listener: UpdateListener, ignoreLock: Boolean) {
        try {
            val row = requireNotNull(masterAccount.accountCredentials) { "Account ${masterAccount.uid} has no row" }
            accountsDatabase.mergeAccountRows(AccountsBackup(emptyList(), emptyList(), listOf(row), emptyList()))
        } catch (e: Exception) {
            listener.onError(e)
            return
        }
        accountsChangesAnnouncer?.get()?.announceMasterAccountRemoved(masterAccount, isAccountChanged = true)
        listener.onComplete()
    }

    interface UpdateListener {
        fun onError(e: Exception)
        fun onComplete()
    }

    private fun save(row: AccountCredentials, isNew: Boolean) {
        accountsDatabase.mergeAccountRows(
            AccountsBackup(
                if (isNew) listOf(row) else emptyList(),
                if (isNew) emptyList() else listOf(row),
                emptyList(),
                emptyList()
            )
        )
    }
}
