/*
 * Reads and writes rows of the accounts SQLite table and keeps a separate token store in step with
 * changes to it. Each call fetches a fresh database handle from the supplied functions.
 * findAccount and getAllAccounts map cursor rows to AccountRecord. mergeAccounts applies a
 * precomputed difference and removes stored tokens for the uids it touches.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class AccountStore(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
    private val tokens: AccountTokens
) {
    /**
     * Looks up a row by exact name through a bound parameter and reads only the first match.
     * Returns null when no row matches, or when the record does not convert to a MasterAccount.
     */
    fun findAccount(name: String): MasterAccount? {
        val query = "SELECT ${AccountColumns.toColumnsString()} " +
            "FROM accounts " +
            "WHERE name = ?"

        // use closes the cursor on the early return as well.
        readableDatabase().rawQuery(query, arrayOf(name)).use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }

            // The name comes from the argument rather than the cursor, because the WHERE clause
            // already fixed it.
            return AccountRecord(
                name = name,
                masterTokenValue = cursor.getString("master_token_value"),
                uid = cursor.getString("uid"),
                userInfoBody = cursor.getString("user_info_body"),
                userInfoMeta = cursor.getString("user_info_meta"),
                stashBody = cursor.getString("stash_body"),
                legacyAccountType = cursor.getString("legacy_account_type"),
                legacyAffinity = cursor.getString("legacy_affinity"),
                legacyExtraDataBody = cursor.getString("legacy_extra_data_body")
            ).toMasterAccount()
        }
    }

    /**
     * Reads every row with no filter or ordering, so the list order is whatever SQLite returns. An
     * empty table gives an empty list.
     */
    fun getAllAccounts(): List<AccountRecord> {
        val accounts = mutableListOf<AccountRecord>()

        readableDatabase().query(
            "accounts", AccountColumns.values(),
            null, null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                accounts.add(
                    AccountRecord(
                        name = cursor.getNonNullString("name"),
                        masterTokenValue = cursor.getString("master_token_value"),
                        uid = cursor.getString("uid"),
                        userInfoBody = cursor.getString("user_info_body"),
                        userInfoMeta = cursor.getString("user_info_meta"),
                        stashBody = cursor.getString("stash_body"),
                        legacyAccountType = cursor.getString("legacy_account_type"),
                        legacyAffinity = cursor.getString("legacy_affinity"),
                        legacyExtraDataBody = cursor.getString("legacy_extra_data_body")
                    )
                )
            }
        }

        return accounts
    }

    /**
     * Applies the inserts, then the updates, then the deletes, all on one writable handle. A row
     * that fails is only logged: it is not retried and nothing is thrown.
     */
    fun mergeAccounts(accountsDifference: AccountsDifference) {
        if (!accountsDifference.hasChanges()) {
            if (Logger.isEnabled()) {
                Logger.print(LogLevel.DEBUG, null, "mergeAccountRows: no difference")
            }
            return
        }
        val db = writableDatabase()
        accountsDifference.inserted.forEach { record ->
            val id = db.insertRow("accounts", values = record.toContentValues())
            if (Logger.isEnabled()) {
                Logger.print(
                    LogLevel.DEBUG, null,
                    if (id == -1L) "mergeAccountRows: can't insert $record"
                    else "mergeAccountRows: inserted $record"
                )
            }
            val account = record.toMasterAccount()
            // Tokens are removed only for accounts with no legacy account type. Deleted records
            // below remove the token whatever their type.
            if (account != null && account.type.legacyAccountType == null) {
                tokens.remove(account.uid)
            }
        }
        accountsDifference.updated.forEach { record ->
            val count = db.update(
                "accounts",
                record.toContentValues(),
                "name = ?",
                nameArgs(record)
            )
            if (Logger.isEnabled()) {
                Logger.print(
                    LogLevel.DEBUG, null,
                    if (count == 0) "mergeAccountRows: can't update $record"
                    else "mergeAccountRows: updated $record"
                )
            }
            val account = record.toMasterAccount()
            if (account != null && account.type.legacyAccountType == null) {
                tokens.remove(account.uid)
            }
        }
        accountsDifference.deleted.forEach { record ->
            val count = db.delete(
                "accounts",
                "name = ?",
                nameArgs(record)
            )
            if (Logger.isEnabled()) {
                Logger.print(
                    LogLevel.DEBUG, null,
                    if (count == 0) "mergeAccountRows: can't delete $record"
                    else "mergeAccountRows: deleted $record"
                )
            }
            val account = record.toMasterAccount()
            // A deleted record removes its token whenever it converts to a MasterAccount, whatever
            // its legacy type.
            if (account != null) {
                tokens.remove(account.uid)
            }
        }
        // Skipped records are only logged, and nothing is written for them.
        accountsDifference.skipped.forEach { record ->
            if (Logger.isEnabled()) {
                Logger.print(LogLevel.DEBUG, null, "mergeAccountRows: skipped $record")
            }
        }
    }
}
