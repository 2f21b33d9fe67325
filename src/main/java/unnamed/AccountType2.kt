/*
 * Picks one account type for a user: a child account always wins, otherwise the numeric alias type
 * decides, and plus or music-plus splits the phone variant; unknown alias types throw.
 */
package unnamed

enum class AccountType2 : BitIndexed {
    PORTAL, LITE, SOCIAL, PDD, PHONISH, MAILISH, MUSIC_PHONISH, CHILDISH;

    /**
     * The code comes from the ordinal, so reordering the constants changes every code.
     */
    override val code = BitFlags.fromIndex(ordinal)

    companion object {
        fun fromUserInfo(userInfo: UserInfo): AccountType2 {
            if (userInfo.isChild()) return CHILDISH
            return fromAliasType(userInfo.aliasType(), userInfo.hasPlus() || userInfo.hasMusicPlus())
        }

        fun fromAliasType(type: Int, hasPlus: Boolean): AccountType2 {
            return when (type) {
                5 -> LITE
                6 -> SOCIAL
                7 -> PDD
                10 -> if (hasPlus) MUSIC_PHONISH else PHONISH
                12 -> MAILISH
                1, 24 -> PORTAL
                else -> throw IllegalStateException("unsupported alias type $type")
            }
        }
    }
}
