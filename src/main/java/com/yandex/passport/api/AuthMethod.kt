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
    LOGIN_RESTORE;

    companion object {
        /** The backend's name of a method ("password", "magic_link", ...); an unknown name gives null. */
        @JvmStatic
        fun fromString(value: String): AuthMethod? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
