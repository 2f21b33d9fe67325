package com.yandex.passport.internal.core.accounts

import app.log.LogLevel
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.PassportPackage
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.database.AccountDatabaseHelper
import logging.Logger

/**
 * Backs the accounts table (where the build keeps its accounts) up into the system account store:
 * each [backup] makes the system accounts mirror the table's rows, enables the periodic sync of an
 * account it adds, and answers what it changed. It never writes the table, so an empty system store
 * cannot remove accounts.
 */
class AccountsBackuper internal constructor(
    private val accountsRepository: AccountsRepository,
    private val databaseHelper: AccountDatabaseHelper,
    private val syncHelper: SyncHelper,
    private val eventReporter: AuthAnalyticsReporter2,
) {

    /**
     * The rows it added to, wrote over, or removed from the system store; a row the store refused
     * (or that has no uid to announce) is answered as skipped and tried again at the next backup.
     */
    @Synchronized
    fun backup(): AccountsBackup {
        refused = false
        val rows = databaseHelper.accountsDatabase.getAllAccounts()
        val copies = accountsRepository.getAccountRows().associateBy { it.name }
        val inserted = mutableListOf<AccountCredentials>()
        val updated = mutableListOf<AccountCredentials>()
        val deleted = mutableListOf<AccountCredentials>()
        val skipped = mutableListOf<AccountCredentials>()
        for (row in rows) {
            val copy = copies[row.name]
            when {
                row.uid == null -> skipped += row
                copy == null -> if (write { accountsRepository.addAccount(row) }) {
                    syncHelper.enableSync(android.accounts.Account(row.name, PassportPackage.getPackageName()))
                    inserted += row
                } else {
                    skipped += row
                }
                copy != row -> if (write { accountsRepository.updateAccount(row); true }) updated += row else skipped += row
            }
        }
        val names = rows.mapTo(HashSet()) { it.name }
        for (copy in copies.values) {
            if (copy.name !in names) {
                if (write { accountsRepository.removeAccount(copy.name) }) deleted += copy else skipped += copy
            }
        }
        // A row of a new name whose uid the store kept under the old name is that account renamed: updated, not added
        // and removed.
        val renamed = inserted.filter { row -> deleted.any { it.uid == row.uid } }
        val backup = AccountsBackup(inserted - renamed, updated + renamed, deleted.filter { copy -> renamed.none { it.uid == copy.uid } }, skipped)
        if (backup.hasDifference() || refused) {
            eventReporter.reportBackupSaved(!refused)
        }
        return backup
    }

    private var refused = false

    private inline fun write(block: () -> Boolean): Boolean = try {
        block().also { if (!it) refused = true }
    } catch (e: SecurityException) {
        // the system store keeps accounts of this type only for the application that declares their authenticator
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "backup: the system store refused the account", e)
        }
        refused = true
        false
    }
}
