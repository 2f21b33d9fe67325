package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import app.log.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AccountEventReporter
import com.yandex.passport.internal.analytics.AnalyticsEvent
import logging.Logger
import unnamed.CorruptedAccountRepairer

/**
 * Brings one stored account up to date with the backend (the sync adapter does it for each account
 * of the system store; the profile helpers after they change a profile): the account of that name is
 * refreshed when its user info is stale, or at once with [synchronizeAccount]'s skipCheck. An account
 * whose row is stored but unreadable is repaired first. The account linkage is not refreshed here.
 */
internal class AccountSynchronizer(
    private val modernAccountRefresher: ModernAccountRefresher,
    private val corruptedAccountRepairer: CorruptedAccountRepairer,
    private val accountsRetriever: ImmediateAccountProvider,
    private val syncReporter: AccountEventReporter,
) {

    /**
     * Returns true when the account's stored data changed. An account that is not stored (nor
     * repairable) is not synced; a failed refresh is reported and thrown on (a rejected master token
     * is kept as invalid first), as the callers declare (PersonProfileHelper, PassportAccountHelper).
     */
    fun synchronizeAccount(account: Account, skipCheck: Boolean): Boolean {
        val masterAccount = accountsRetriever.getAccounts().findByName(account.name)
            ?: corruptedAccountRepairer.repair(account)
        if (masterAccount !is ModernAccount) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "synchronizeAccount: no stored account named ${account.name}")
            }
            return false
        }
        return try {
            modernAccountRefresher.refreshModernAccountIfNecessary(masterAccount, skipCheck, AnalyticsEvent.Sync.FINISHED) != null
        } catch (e: Exception) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "synchronizeAccount: ${account.name}", e)
            }
            syncReporter.reportExceptionOne(e)
            throw e
        }
    }
}
