/*
 * Holds two functions that supply a readable and a writable SQLiteDatabase.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase

class SqlDatabaseHolder(
    val readableDatabase: () -> SQLiteDatabase,
    val writableDatabase: () -> SQLiteDatabase
)
