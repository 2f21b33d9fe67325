package com.yandex.passport.legacy

import com.yandex.passport.internal.util.DigestUtils

/**
 * Encodes a secret (a push token, a state) into the digest sent or kept in its place: the same digest
 * as the process component's HashEncoder, so a token hash stored by one subscriber matches the other's.
 */
object StringEncoder {
    @JvmStatic
    fun encode(value: String): String = DigestUtils().sha256Hex(value)
}
