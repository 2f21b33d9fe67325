/*
 * Helpers that read Cursor columns by name, insert or replace rows while logging failures, and
 * turn AccountCredentials and PassportUid into ContentValues or selection arguments. Column
 * lookups throw when a name is missing, and the OrLog writers swallow SQLException and return -1.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.entities.PassportUid
import app.log.LogLevel
import logging.Logger

/**
 * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the result.
 */
internal fun Cursor.getInt(column: String) = getInt(getColumnIndexOrThrow(column))

/**
 * Any positive value reads as true, and 0 or a negative value reads as false.
 */
internal fun Cursor.getBoolean(column: String) = getInt(column).let { it > 0 }

internal fun Cursor.getLong(column: String) = getLong(getColumnIndexOrThrow(column))

internal fun Cursor.getString(column: String) = getString(getColumnIndexOrThrow(column))

/**
 * Throws IllegalStateException naming the column when its value is SQL NULL.
 */
internal fun Cursor.getRequiredString(column: String) = checkNotNull(getString(getColumnIndexOrThrow(column))) {
    "Required column $column"
}

internal fun SQLiteDatabase.insertOrLog(
    tableName: String,
    nullColumnHack: String? = null,
    values: ContentValues
): Long {
    // Only SQLException is caught, and it is logged only when Logger is enabled; -1 tells callers
    // the row was not written.
    return try {
        insertOrThrow(tableName, nullColumnHack, values)
    } catch (e: SQLException) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "Error inserting", e)
        }
        -1L
    }
}

internal fun SQLiteDatabase.replaceOrLog(
    tableName: String,
    nullColumnHack: String? = null,
    values: ContentValues
): Long {
    return try {
        replaceOrThrow(tableName, nullColumnHack, values)
    } catch (e: SQLException) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "Error replacing", e)
        }
        -1
    }
}

/**
 * Adds the row, replacing the row that has the same key; returns the row id, or -1 on failure.
 */
internal fun SQLiteDatabase.insertOrAbort(
    tableName: String,
    nullColumnHack: String?,
    values: ContentValues
): Long = insertWithOnConflict(tableName, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE)

/**
 * Keys are the column names the row is stored under.
 */
internal fun AccountCredentials.toContentValues() = ContentValues().also { values ->
    values.put("name", name)
    values.put("master_token_value", masterTokenValue)
    values.put("uid", uid)
    values.put("user_info_body", userInfoBody)
    values.put("user_info_meta", userInfoMeta)
    values.put("stash_body", stashBody)
    values.put("legacy_account_type", legacyAccountType)
    values.put("legacy_affinity", legacyAffinity)
    values.put("legacy_extra_data_body", legacyExtraDataBody)
}

internal fun AccountCredentials.toNameArgs() = arrayOf(name)

/**
 * The uid goes in as its serialized string, for a single ? placeholder.
 */
internal fun PassportUid.toIdArgs() = arrayOf(toSerializedString())
