package com.yandex.auth

/**
 * The kind of an account of the old account store, as its rows keep it (legacy_account_type, the values
 * LegacyAccount tells apart): a login account, one made with a social network, a phone or an outside
 * mail box, or a team account. No kind given (a new or unknown row) is a login account; LegacyAccount
 * reads [from] and stores [toString].
 */
enum class LegacyAccountType(val value: String) {
    LOGIN("login"),
    SOCIAL("social"),
    PHONE("phone"),
    EXTERNAL_MAIL("external_mail"),
    TEAM("team");

    companion object {
        @JvmStatic
        fun from(value: String?): LegacyAccountType = values().firstOrNull { it.value == value } ?: LOGIN

        @JvmStatic
        fun toString(type: LegacyAccountType): String = type.value
    }
}
