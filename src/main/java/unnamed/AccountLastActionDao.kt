/*
 * Stores and reads per-account last-action records in the accounts_last_action table. A database
 * is obtained from a supplier function at each call rather than held: the write uses the writable
 * one and both queries use the readable one. The write stores the serialized uid and the action's
 * enum name, and reads rebuild each row through AccountAction.create from the same four columns,
 * so column names must match on both paths. Debug logging runs only when PassportLogger reports it
 * is enabled.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class AccountLastActionDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {

    /**
     * Returns the row id produced by insertOrReplace; that id is also logged after the write.
     */
    fun addOrUpdateAccountLastAction(accountAction: AccountAction): Long {
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} timestamp=${accountAction.timestamp} lastAction=${accountAction.lastAction}")
        }
        val db = writableDatabase()

        val values = ContentValues().apply {
            put("uid", accountAction.uid.toSerializedString())
            put("timestamp", accountAction.timestamp)
            // The enum constant's name is what gets stored, so renaming a constant changes both
            // what is written and what reads must parse back.
            put("last_action", accountAction.lastAction.name)
            put("local_timestamp", accountAction.localTimestamp)
        }

        return db.insertOrReplace("accounts_last_action", values = values).also {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} rowid=$it")
            }
        }
    }

    /**
     * Reads every row with no filter or ordering, so list order is whatever the query yields, and
     * an empty table gives an empty list.
     */
    fun getAccountsLastActions(): List<AccountAction> {
        val db = readableDatabase()
        val actions = mutableListOf<AccountAction>()

        // The cursor is closed by use even when building a row throws.
        db.query(
            "accounts_last_action",
            AccountsLastActionTable.columns(),
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                AccountAction.create(
                    uid = cursor.stringColumn("uid"),
                    timestamp = cursor.intColumn("timestamp"),
                    lastAction = cursor.stringColumn("last_action"),
                    localTimestamp = cursor.longColumn("local_timestamp")
                ).also {
                    if (PassportLogger.isEnabled()) {
                        PassportLogger.log(LogLevel.DEBUG, null, "getAccountsLastActions: select account row $it")
                    }
                    actions.add(it)
                }
            }
        }

        return actions
    }

    /**
     * Looks up one uid: if several rows match, only the first from the cursor is returned, and
     * null when none match.
     */
    fun getLastAction(uid: Uid): AccountAction? {
        val db = readableDatabase()
        return db.query(
            "accounts_last_action",
            AccountsLastActionTable.columns(),
            "uid = ?",
            selectionArgsOf(uid),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToNext()) {
                AccountAction.create(
                    uid = cursor.stringColumn("uid"),
                    timestamp = cursor.intColumn("timestamp"),
                    lastAction = cursor.stringColumn("last_action"),
                    localTimestamp = cursor.longColumn("local_timestamp")
                ).also {
                    if (PassportLogger.isEnabled()) {
                        PassportLogger.log(LogLevel.DEBUG, null, "getLastAction: select account row $it")
                    }
                }
            } else {
                null
            }
        }
    }
}
