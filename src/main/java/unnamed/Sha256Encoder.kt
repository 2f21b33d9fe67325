/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as URL-safe Base64. The
 * output has no padding and no line breaks.
 */
package unnamed

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Sha256Encoder {

    private const val algorithm = "SHA-256"
    private const val charsetName = "utf8"

    @JvmStatic
    fun hash(source: String): String {
        try {
            val md = MessageDigest.getInstance(algorithm)
            // The 32-byte digest encodes to 43 characters, because 256 bits split into 6-bit
            // groups give 42 full groups plus one partial group.
            val digest = md.digest(source.toByteArray(Charset.forName(charsetName)))
            return encodeBase64(digest)
        } catch (ex: UnsupportedEncodingException) {
            // Checked exceptions are rethrown as unchecked ones, so callers do not have to declare
            // them.
            throw RuntimeException(ex)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        }

    }

    fun encodeBase64(byteArray: ByteArray): String {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP prevents a trailing newline.
        return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
