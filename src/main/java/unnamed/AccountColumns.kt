/*
 * Defines nine account column names in a fixed order and renders that order as one comma-separated
 * string.
 */
package unnamed

object AccountColumns {

    const val NAME = "name"

    const val MASTER_TOKEN_VALUE = "master_token_value"

    const val UID = "uid"

    const val USER_INFO_BODY = "user_info_body"

    const val USER_INFO_META = "user_info_meta"

    const val STASH_BODY = "stash_body"

    const val LEGACY_ACCOUNT_TYPE = "legacy_account_type"

    const val LEGACY_AFFINITY = "legacy_affinity"

    const val LEGACY_EXTRA_DATA_BODY = "legacy_extra_data_body"

    /**
     * The order here sets the order returned by getColumns and toColumnsString; a column constant
     * not listed here is left out of both.
     */
    val COLUMNS = arrayOf(
        NAME,
        MASTER_TOKEN_VALUE,
        UID,
        USER_INFO_BODY,
        USER_INFO_META,
        STASH_BODY,
        LEGACY_ACCOUNT_TYPE,
        LEGACY_AFFINITY,
        LEGACY_EXTRA_DATA_BODY
    )

    fun getColumns(): Array<String> = COLUMNS

    fun toColumnsString(): String {
        return buildString {
            COLUMNS.forEachIndexed { index, column ->
                append(column)
                // The separator follows every column but the last, so columns a, b, c give "a, b,
                // c" with no trailing comma.
                if (index != COLUMNS.size - 1) {
                    append(", ")
                }
            }
        }
    }
}
