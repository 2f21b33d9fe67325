/*
 * Formats a string list as quoted, comma-separated text in brackets, and hashes a string to
 * lowercase hex with a named MessageDigest algorithm.
 */
package unnamed

import java.security.MessageDigest

/**
 * 文字列リストの整形とハッシュ計算のユーティリティ
 */
object HashUtils2 {

    fun formatStringList(list: List<String>): String = quoteAndJoin(list)

    fun digestString(value: String, algorithm: String): String = hexDigest(value, algorithm)

    /**
     * For example, a and b give ["a", "b"], and an empty list gives []; quotes inside items are
     * not escaped.
     */
    private fun quoteAndJoin(list: List<String>) = list.joinToString(separator = ", ", prefix = "[", postfix = "]", transform = { "\"$it\"" })

    private fun hexDigest(value: String, algorithm: String): String {
        val md = MessageDigest.getInstance(algorithm)
        val digest = md.digest(value.toByteArray(charset = Charsets.UTF_8))
        // %02x keeps leading zeros, so each byte gives exactly two characters: byte 0x0a gives
        // "0a" and byte -1 gives "ff".
        return digest.joinToString(separator = "", transform = { "%02x".format(it) })
    }
}
