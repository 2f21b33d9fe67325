/*
 * Stores a parent's child accounts in the children table, hiding rows through an is_deleted flag
 * rather than removing them. Every call fetches its database from the supplied functions, and
 * replaceChildren and updateByUid build on insertChildren and findByUid.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest

internal class ChildrenStorage(
    val readableDatabase: () -> SQLiteDatabase,
    val writableDatabase: () -> SQLiteDatabase
) {

    /**
     * Returns only rows not marked deleted, or an empty list when there are none.
     */
    fun getChildrenByParentName(parentName: String): List<ChildAccountRow> {
        val childrenRows = mutableListOf<ChildAccountRow>()
        readableDatabase().rawQuery(
            "SELECT * FROM children WHERE parent_name  = ? AND is_deleted = ?",
            arrayOf(parentName, "0")
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    childrenRows.add(ChildAccountRow.fromCursor(cursor))
                    cursor.moveToNext()
                }
            }
        }
        return childrenRows
    }

    /**
     * Matches on uid alone, so a row already marked deleted is still found.
     */
    fun findByUid(uid: Long): ChildAccountRow? {
        return readableDatabase().rawQuery(
            "SELECT * FROM children WHERE uid = ?",
            arrayOf(uid.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                ChildAccountRow.fromCursor(cursor)
            } else null
        }
    }

    fun insertChildren(children: List<ChildAccountRow>) {
        val childrenDatabase = writableDatabase()
        childrenDatabase.beginTransaction()
        try {
            // A failing row is only logged by insertOrLog, so the other rows still commit.
            children.forEach { child ->
                childrenDatabase.insertOrLog("children", values = child.toContentValues())
            }
            childrenDatabase.setTransactionSuccessful()
        } finally {
            childrenDatabase.endTransaction()
        }
    }

    fun replaceChildren(
        parentName: String,
        children: List<GetChildrenInfoRequest.Member>
    ) {
        // Only rows not yet marked deleted are removed, so soft-deleted rows for this parent stay
        // in the table.
        writableDatabase().delete(
            "children",
            "parent_name  = ? AND is_deleted = ?",
            arrayOf(parentName, "0")
        )
        insertChildren(children.map { child -> ChildAccountRow.fromChildInfo(parentName, child) })
    }

    // Marks the stored child with the given uid as deleted.
    fun updateByUid(uid: Long) {
        // Rewrites every column of the stored row with isDeleted set, and does nothing when no row
        // has this uid.
        val chilAccountRow = findByUid(uid)?.copy(isDeleted = true)
        chilAccountRow?.toContentValues()?.let { values ->
            writableDatabase().update("children", values, "uid = ?", arrayOf(uid.toString()))
        }
    }

    /**
     * Removes this parent's rows whatever their is_deleted value.
     */
    fun deleteChildren(parentName: String) {
        writableDatabase().delete("children", "parent_name  = ?", arrayOf(parentName))
    }
}
