package com.yandex.passport.api

/**
 * How an account was signed in, and the ways of signing in the backend offers.
 */
enum class AuthMethod {
    EMPTY,
    PASSWORD,
    OTP,
    SMS,
    SMS_CODE,
    MAGIC_LINK,
    CAROUSEL,
    REGISTRATION,
    REG_NEO_PHONISH,
    LOGIN_RESTORE,
    SOCIAL_VK,
    SOCIAL_FB,
    SOCIAL_TW,
    SOCIAL_OK,
    SOCIAL_GG,
    SOCIAL_MR;

    /** The social network's sign-in of a social method ("social_gg": Google), else null. */
    internal val socialConfiguration: com.yandex.passport.internal.SocialConfiguration?
        get() = if (name.startsWith(SOCIAL_PREFIX)) {
            com.yandex.passport.internal.SocialConfiguration.fromProviderCode(name.removePrefix(SOCIAL_PREFIX).lowercase())
                ?.let { com.yandex.passport.internal.SocialConfiguration(it, com.yandex.passport.internal.SocialConfigurationType.SOCIAL) }
        } else {
            null
        }

    /** A method that starts at once, without a password or a code: a social network's sign-in. */
    val isReady: Boolean
        get() = name.startsWith(SOCIAL_PREFIX)

    companion object {
        private const val SOCIAL_PREFIX = "SOCIAL_"

        /** The backend's name of a method ("password", "magic_link", ...); an unknown name gives null. */
        @JvmStatic
        fun fromString(value: String): AuthMethod? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
