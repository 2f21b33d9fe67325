package com.yandex.passport.api

import com.yandex.passport.common.bitflag.BitFlag
import com.yandex.passport.common.bitflag.flagOf
import com.yandex.passport.internal.entities.UserInfo

enum class AccountType : BitFlag {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH;

    /**
     * The flag comes from ordinal, so reordering or inserting constants changes every later flag;
     * PORTAL is ordinal 0, CHILDISH ordinal 7.
     */
    override val flag = flagOf(ordinal)

    companion object {

        // The child check runs first, so a child account is CHILDISH whatever its alias.
        fun fromUserInfo(userInfo: UserInfo): AccountType = if (userInfo.isChild) {
            CHILDISH
        } else {
            fromAlias(userInfo.primaryAliasType, userInfo.hasPlus || userInfo.hasMusicSubscription)
        }

        // alias is the numeric type code of the account's primary alias
        fun fromAlias(alias: Int, hasPlus: Boolean): AccountType = when (alias) {
            // Aliases 1 and 24 both map to PORTAL.
            1 -> {
                PORTAL
            }
            24 -> {
                PORTAL
            }
            // Alias 10 becomes MUSIC_PHONISH when the user has Plus or a music subscription.
            10 -> {
                if (hasPlus) MUSIC_PHONISH else PHONISH
            }
            12 -> {
                MAILISH
            }
            6 -> {
                SOCIAL
            }
            7 -> {
                PDD
            }
            5 -> {
                LITE
            }
            else -> {
                // Any alias not listed, such as 0 or 2, throws instead of falling back to a
                // default.
                throw IllegalStateException("unsupported alias type $alias")
            }
        }

        /** The backend's account_type name ("portal", "lite", ...); an absent or unknown name gives null. */
        @JvmStatic
        fun fromString(value: String?): AccountType? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }

        /** The type of a primary alias code as [fromAlias] reads it; a code it does not know (or none) gives null. */
        @JvmStatic
        fun fromAliasType(alias: Int?): AccountType? = alias?.let { runCatching { fromAlias(it, false) }.getOrNull() }
    }
}
