/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and encodes the digest as URL-safe Base64.
 */
package com.yandex.passport.internal.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest

class DigestUtils {
    /**
     * With no padding or line breaks, a 32-byte SHA-256 digest becomes 43 characters that use '-'
     * and '_'.
     */
    private fun encodeBase64(byteArray: ByteArray) =
        Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    fun sha256Hex(source: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val byteArray = digest.digest(source.toByteArray(Charset.forName("utf8")))
        return encodeBase64(byteArray)
    }

    companion object
}
