/*
 * Names the four columns that the last-action DAO queries and maps back into AccountAction.
 */
package com.yandex.passport.internal.database.tables

object LastActionTable {
    val columns: Array<String> =
        arrayOf(
            "uid",
            "timestamp",
            "last_action",
            "local_timestamp"
        )
}
