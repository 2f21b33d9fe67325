package unnamed

import org.json.JSONException

/**
 * Converts T to and from bytes. Decoding may throw any exception, encoding only JSONException.
 */
interface ResponseConverter<T> {

    @Throws(Exception::class)
    fun fromByteArray(byteArray: ByteArray): T

    @Throws(JSONException::class)
    fun toByteArray(source: T): ByteArray

}
