/*
 * Stores and reads per-account last actions in the accounts_last_action table. Each operation gets
 * its database from the supplied lambdas at call time: writes use the writable one and reads use
 * the readable one. A row is written from an AccountAction's four fields and turned back into one
 * by AccountAction.create. A null result from create makes the list reader drop that row and the
 * single-uid lookup return null.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.database.tables.LastActionTable
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.sso.AccountAction
import app.log.LogLevel
import logging.Logger

class AccountLastActionDao(
    val readableDatabase: () -> SQLiteDatabase,
    val writableDatabase: () -> SQLiteDatabase
) {

    /**
     * Stores the uid as its serialized string, the last action as its enum name and both
     * timestamps as numbers. Returns the value insertOrAbort gives back, which is also logged as
     * the rowid.
     */
    fun addOrUpdateAccountLastAction(accountAction: AccountAction): Long {
        if (Logger.isEnabled()) {
            Logger.log(
                LogLevel.DEBUG,
                null,
                "addOrUpdateAccountLastAction: uid=${accountAction.uid} timestamp=${accountAction.timestamp} lastAction=${accountAction.lastAction}"
            )
        }
        val db = writableDatabase()
        val cv = ContentValues()
        cv.put("uid", accountAction.uid.toSerializedString())
        cv.put("timestamp", accountAction.timestamp)
        cv.put("last_action", accountAction.lastAction.name)
        cv.put("local_timestamp", accountAction.localTimestamp)
        val i = db.insertOrAbort("accounts_last_action", null, cv)
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} rowid=$i")
        }
        return i
    }

    /**
     * Each access runs a new full-table query and builds a new list, so a caller's changes to one
     * result never reach another. Rows come in whatever order the query yields, since no ordering
     * is passed.
     */
    val accountsLastActions: MutableList<AccountAction>
        get() {
            val result = mutableListOf<AccountAction>()
            val db = readableDatabase()
            db.query(
                "accounts_last_action",
                LastActionTable.columns,
                null,
                null,
                null,
                null,
                null
            ).use { c ->
                while (c.moveToNext()) {
                    // timestamp is read back as an Int, while local_timestamp is read as a Long.
                    val lastAction = AccountAction.create(
                        c.getString("uid"),
                        c.getInt("timestamp"),
                        c.getString("last_action"),
                        c.getLong("local_timestamp")
                    )
                    if (Logger.isEnabled()) {
                        Logger.log(LogLevel.DEBUG, null, "getAccountsLastActions: select account row $lastAction")
                    }
                    // A row that is not a valid action is skipped.
                    lastAction?.let { result.add(it) }
                }
            }
            return result
        }

    /**
     * Filters the uid column with the arguments from uid.toIdArgs and reads only the first
     * matching row. No match, or a row that create rejects, gives null, and use closes the cursor
     * on either path.
     */
    fun getLastAction(uid: PassportUid): AccountAction? {
        return readableDatabase().query(
            "accounts_last_action",
            LastActionTable.columns,
            "uid = ?",
            uid.toIdArgs(),
            null,
            null,
            null
        ).use { c ->
            if (c.moveToNext()) {
                val lastAction = AccountAction.create(
                    c.getString("uid"),
                    c.getInt("timestamp"),
                    c.getString("last_action"),
                    c.getLong("local_timestamp")
                )
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "getLastAction: select account row $lastAction")
                }
                lastAction
            } else {
                null
            }
        }
    }
}
