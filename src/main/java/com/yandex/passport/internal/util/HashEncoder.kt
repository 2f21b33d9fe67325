package com.yandex.passport.internal.util

/**
 * Turns a secret (a push token) into the digest that is kept in its place, so a stored value can
 * be compared with a new one without keeping the secret itself.
 */
class HashEncoder(private val digestUtils: DigestUtils = DigestUtils()) {
    fun encode(value: String): String = digestUtils.sha256Hex(value)
}
