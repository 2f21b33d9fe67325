/*
 * Reads and writes rows of the SQLite accounts table and keeps the client-token store in step when
 * accounts are merged or deleted. Each method gets its database through the function parameters
 * when it runs, not from a held handle. Reads map cursor columns into AccountCredentials:
 * getAccount converts the row to a MasterAccount, while getAllAccounts returns raw rows.
 * mergeAccountRows applies a precomputed AccountsBackup difference in the order insert, update,
 * delete, then logs the skipped rows.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.database.tables.AccountsTable

internal class AccountsDatabase(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
    private val tokens: TokenStore,
) {

    /**
     * Looks the row up by exact name with a bound argument and reads only the first match. The
     * result is null either when no row exists or when toMasterAccount yields null.
     */
    fun getAccount(name: String): MasterAccount? {
        readableDatabase().rawQuery(
            "SELECT ${AccountsTable.columnsCsv} FROM accounts WHERE name = ?",
            arrayOf(name)
        ).use { cursor ->
            if (cursor.moveToFirst().not()) {
                return null
            }

            return AccountCredentials(
                name = name,
                masterTokenValue = cursor.getString("master_token_value"),
                uid = cursor.getString("uid"),
                userInfoBody = cursor.getString("user_info_body"),
                userInfoMeta = cursor.getString("user_info_meta"),
                stashBody = cursor.getString("stash_body"),
                legacyAccountType = cursor.getString("legacy_account_type"),
                legacyAffinity = cursor.getString("legacy_affinity"),
                legacyExtraDataBody = cursor.getString("legacy_extra_data_body"),
            ).toMasterAccount()
        }
    }

    fun getAllAccounts(): List<AccountCredentials> {
        val list = ArrayList<AccountCredentials>()
        // There is no selection, grouping or ordering, so every row comes back unconverted and in
        // SQLite's order. Rows that would not form a MasterAccount are still listed.
        readableDatabase().query(
            "accounts",
            AccountsTable.columns,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(
                    AccountCredentials(
                        name = cursor.getRequiredString("name"),
                        masterTokenValue = cursor.getString("master_token_value"),
                        uid = cursor.getString("uid"),
                        userInfoBody = cursor.getString("user_info_body"),
                        userInfoMeta = cursor.getString("user_info_meta"),
                        stashBody = cursor.getString("stash_body"),
                        legacyAccountType = cursor.getString("legacy_account_type"),
                        legacyAffinity = cursor.getString("legacy_affinity"),
                        legacyExtraDataBody = cursor.getString("legacy_extra_data_body"),
                    )
                )
            }
        }
        return list
    }

    /**
     * Writes [row] over the row named [oldName], its name too (the account's login changed); its client tokens (kept by
     * uid) stay, and its family's children are kept under the new name.
     */
    fun renameAccountRow(oldName: String, row: AccountCredentials) {
        val db = writableDatabase()
        // Both statements match on oldName, so children rows are repointed by parent_name even
        // when no accounts row matched.
        db.update("accounts", row.toContentValues(), "name = ?", arrayOf(oldName))
        db.update("children", ContentValues().apply { put("parent_name", row.name) }, "parent_name = ?", arrayOf(oldName))
    }

    fun mergeAccountRows(accountsDifference: AccountsBackup) {
        // An empty difference returns before a writable database is obtained.
        if (!accountsDifference.hasDifference()) {
            // Logging is checked before each message, so strings that contain row contents are
            // built only when logging is enabled.
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "mergeAccountRows: no difference")
            }
            return
        }
        val db = writableDatabase()
        accountsDifference.toInsert.forEach { row ->
            val insertId = db.insertOrLog("accounts", values = row.toContentValues())
            if (Logger2.isEnabled()) {
                val msg: String = if (insertId == -1L) {
                    "mergeAccountRows: can't insert $row"
                } else {
                    "mergeAccountRows: inserted $row"
                }
                Logger2.log(LogLevel.DEBUG, null, msg)
            }
            val masterAccount = row.toMasterAccount()
            // Inserted or updated accounts without a master token lose their stored client
            // tokens.
            if (masterAccount != null && masterAccount.masterToken.value == null) {
                tokens.deleteTokens(masterAccount.uid)
            }
        }
        accountsDifference.toUpdate.forEach { row ->
            val updateCount = db.update("accounts", row.toContentValues(), "name = ?", row.toNameArgs())
            if (Logger2.isEnabled()) {
                val msg: String = if (updateCount == 0) {
                    "mergeAccountRows: can't update $row"
                } else {
                    "mergeAccountRows: updated $row"
                }
                Logger2.log(LogLevel.DEBUG, null, msg)
            }
            val masterAccount = row.toMasterAccount()
            if (masterAccount != null && masterAccount.masterToken.value == null) {
                tokens.deleteTokens(masterAccount.uid)
            }
        }
        accountsDifference.toDelete.forEach { row ->
            val deleteCount = db.delete("accounts", "name = ?", row.toNameArgs())
            if (Logger2.isEnabled()) {
                val msg: String = if (deleteCount == 0) {
                    "mergeAccountRows: can't delete $row"
                } else {
                    "mergeAccountRows: deleted $row"
                }
                Logger2.log(LogLevel.DEBUG, null, msg)
            }
            row.toMasterAccount()?.let { masterAccount ->
                tokens.deleteTokens(masterAccount.uid)
            }
        }
        // Skipped rows touch neither the accounts table nor the token store; they are only logged.
        accountsDifference.skipped.forEach { row ->
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "mergeAccountRows: skipped $row")
            }
        }
    }
}
