package com.yandex.passport.internal.helper

import com.yandex.passport.common.Clock
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.AccountLastActionDao
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.sso.AccountAction

/**
 * Keeps the last action of each account (the table accounts sharing compares with the other
 * applications' to take the newer side): an account that a change of the accounts adds or updates
 * was last added now, one it removes was last deleted now.
 */
internal class AccountLastActionHelper(
    private val databaseHelper: AccountDatabaseHelper,
    private val clock: Clock,
) {
    private val lastActionDao = AccountLastActionDao({ databaseHelper.readableDatabase }, { databaseHelper.writableDatabase })

    fun update(accountsBackup: AccountsBackup) {
        val timestamp = clock.currentUnixSeconds()
        val localTimestamp = clock.currentTimeMillis()
        (accountsBackup.toInsert + accountsBackup.toUpdate).forEach {
            record(it, AccountAction.ActionType.ADD, timestamp, localTimestamp)
        }
        accountsBackup.toDelete.forEach { record(it, AccountAction.ActionType.DELETE, timestamp, localTimestamp) }
    }

    /** A row without a readable uid has no last action to keep. */
    private fun record(row: AccountCredentials, action: AccountAction.ActionType, timestamp: Int, localTimestamp: Long) {
        val uid = row.uid?.let { PassportUid.fromSerialized(it) } ?: return
        lastActionDao.addOrUpdateAccountLastAction(AccountAction(uid, timestamp, action, localTimestamp))
    }
}
