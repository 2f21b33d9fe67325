package com.yandex.passport.internal.sso.announcing

import app.log.LogLevel
import logging.Logger
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.AccountLastActionDao
import com.yandex.passport.internal.database.AccountsDatabase
import com.yandex.passport.internal.sso.AccountAction
import com.yandex.passport.internal.sso.SsoAccount
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoSyncException
import javax.inject.Provider

/**
 * Keeps the accounts of this application in step with those of the other trusted applications.
 * Each account carries its last action (added or deleted) and when it happened; an action taken
 * over from another application wins only where it is newer than the one kept here, and is announced as
 * a change of this application's accounts (push subscription, backup, broadcasts; not told back to the others).
 */
internal class SsoAccountsSyncHelper(
    private val accountsRetriever: AccountsRetriever,
    private val accountsDatabase: AccountsDatabase,
    private val lastActionDao: AccountLastActionDao,
    private val ssoContentProviderClient: SsoContentProviderClient,
    private val clock: Clock,
    private val accountsAnnouncer: Provider<AccountsAnnouncer>? = null,
) {

    enum class Source { BOOTSTRAP, INSERT }

    /**
     * This application's accounts with their last actions; an account kept with no recorded action
     * counts as added at time 0. Deleted accounts are listed with no row.
     */
    val accounts: List<SsoAccount>
        get() {
            val snapshot = accountsRetriever.retrieve()
            val actions = lastActionDao.accountsLastActions.associateBy { it.uid }
            val result = mutableListOf<SsoAccount>()
            for (account in snapshot.masterAccounts) {
                val action = actions[account.uid]
                    ?: AccountAction(account.uid, 0, AccountAction.ActionType.ADD, clock.currentTimeMillis())
                if (action.lastAction == AccountAction.ActionType.ADD) {
                    result.add(SsoAccount(action, account.accountCredentials))
                }
            }
            for (action in actions.values) {
                if (action.lastAction == AccountAction.ActionType.DELETE && snapshot.findByUid(action.uid) == null) {
                    result.add(SsoAccount(action, null))
                }
            }
            return result
        }

    /** Reads the accounts of [packageName] and takes over what is newer there. */
    fun sync(packageName: String, source: Source) {
        syncAccounts(ssoContentProviderClient.getAccounts(packageName), packageName, source)
    }

    @Throws(SsoSyncException::class)
    fun syncAccounts(accounts: List<SsoAccount>, packageName: String, source: Source) {
        val snapshot = accountsRetriever.retrieve()
        for (ssoAccount in accounts) {
            val remoteAction = ssoAccount.accountAction
            val localAction = lastActionDao.getLastAction(remoteAction.uid)
            if (localAction != null && localAction.timestamp >= remoteAction.timestamp) {
                continue
            }
            val existingAccount = snapshot.findByUid(remoteAction.uid)
            val existing = existingAccount?.accountCredentials
            when (remoteAction.lastAction) {
                AccountAction.ActionType.ADD -> {
                    val row = ssoAccount.accountRow
                        ?: throw SsoSyncException("Account ${remoteAction.uid} added in $packageName comes with no data")
                    accountsDatabase.mergeAccountRows(rowsToAdd(row, existing))
                }
                AccountAction.ActionType.DELETE -> if (existing != null) {
                    accountsDatabase.mergeAccountRows(
                        AccountsBackup(emptyList(), emptyList(), listOf(existing), emptyList())
                    )
                }
            }
            lastActionDao.addOrUpdateAccountLastAction(remoteAction.copy(localTimestamp = clock.currentTimeMillis()))
            val announcer = accountsAnnouncer?.get()
            when {
                remoteAction.lastAction == AccountAction.ActionType.ADD ->
                    announcer?.announceForUid(AnalyticsEvent.AnnounceReason.SYNCED, remoteAction.uid, isAccountChanged = false)
                existingAccount != null -> announcer?.announceMasterAccountRemoved(existingAccount, isAccountChanged = false)
            }
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "sso $source from $packageName: $remoteAction")
            }
        }
    }

    private fun rowsToAdd(row: AccountCredentials, existing: AccountCredentials?): AccountsBackup = when {
        existing == null -> AccountsBackup(listOf(row), emptyList(), emptyList(), emptyList())
        existing.name == row.name -> AccountsBackup(emptyList(), listOf(row), emptyList(), emptyList())
        else -> AccountsBackup(listOf(row), emptyList(), listOf(existing), emptyList())
    }
}
