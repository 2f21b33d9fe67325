/*
 * Maps a family's child account between the backend's member record, the children table's columns
 * and a cursor over that table. The schema text, the column names written by toContentValues and
 * the names read by fromCursor must stay the same set. Booleans travel as 0/1 integers in both
 * directions. Missing text columns read back as empty strings, except the parent's name, which is
 * required.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.Cursor
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest

/**
 * A row of the children table: a child account of a family, kept under the name of its parent
 * account. A child removed from the family stays as a row marked deleted.
 */
internal data class ChildAccountRow(
    val uid: Long,
    val parentName: String,
    val isChild: Boolean,
    val hasPlus: Boolean,
    val displayLogin: String,
    val displayName: String,
    val publicName: String,
    val avatarUrl: String,
    val isDeleted: Boolean,
) {
    /**
     * Each boolean is written as 1 or 0 to match the INTEGER columns that fromCursor reads back as
     * booleans.
     */
    fun toContentValues(): ContentValues = ContentValues().apply {
        put("uid", uid)
        put("parent_name", parentName)
        put("is_child", if (isChild) 1 else 0)
        put("has_plus", if (hasPlus) 1 else 0)
        put("display_login", displayLogin)
        put("display_name", displayName)
        put("public_name", publicName)
        put("avatar_url", avatarUrl)
        put("is_deleted", if (isDeleted) 1 else 0)
    }

    companion object {
        /**
         * uid is the primary key, so the table holds one row per child uid, whichever parent name
         * it is kept under.
         */
        const val CREATE_TABLE =
            "CREATE TABLE children (uid INTEGER PRIMARY KEY, parent_name TEXT NOT NULL, is_child INTEGER, " +
                "has_plus INTEGER, display_login TEXT, display_name TEXT, public_name TEXT, avatar_url TEXT, " +
                "is_deleted INTEGER)"

        /**
         * A null display login, display name, public name or avatar URL becomes an empty string.
         * parent_name is read as required because its column is NOT NULL.
         */
        fun fromCursor(cursor: Cursor): ChildAccountRow = ChildAccountRow(
            uid = cursor.getLong("uid"),
            parentName = cursor.getRequiredString("parent_name"),
            isChild = cursor.getBoolean("is_child"),
            hasPlus = cursor.getBoolean("has_plus"),
            displayLogin = cursor.getString("display_login") ?: "",
            displayName = cursor.getString("display_name") ?: "",
            publicName = cursor.getString("public_name") ?: "",
            avatarUrl = cursor.getString("avatar_url") ?: "",
            isDeleted = cursor.getBoolean("is_deleted"),
        )

        /**
         * A child received from the backend always starts with isDeleted false; the member's
         * fields are copied as they are.
         */
        fun fromChildInfo(parentName: String, member: GetChildrenInfoRequest.Member): ChildAccountRow = ChildAccountRow(
            uid = member.uid,
            parentName = parentName,
            isChild = member.isChild,
            hasPlus = member.hasPlus,
            displayLogin = member.displayLogin,
            displayName = member.displayName,
            publicName = member.publicName,
            avatarUrl = member.avatarUrl,
            isDeleted = false,
        )
    }
}
