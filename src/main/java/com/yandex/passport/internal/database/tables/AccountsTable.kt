/*
 * Lists the account table's column names and also gives them joined into one comma-separated
 * string.
 */
package com.yandex.passport.internal.database.tables

/**
 * Таблица с аккаунтами.
 */
object AccountsTable {
    val columns: Array<String> = arrayOf(
        "name",
        "master_token_value",
        "uid",
        "user_info_body",
        "user_info_meta",
        "stash_body",
        "legacy_account_type",
        "legacy_affinity",
        "legacy_extra_data_body"
    )

    /**
     * Appends ", " after every column except the last, so the nine names yield "name,
     * master_token_value, …, legacy_extra_data_body" with no trailing separator. The string is
     * rebuilt on each access.
     */
    val columnsCsv: String
        get() {
            val sb = StringBuilder()
            sb.apply {
                for (i in columns.indices) {
                    append(columns[i])
                    if (i != columns.size - 1) {
                        append(", ")
                    }
                }
            }
            return sb.toString()
        }
}
