/*
 * Reads a string field from a JSONObject, returning null when the key is absent, holds JSON null,
 * or holds an empty string.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

internal object JsonExtractor {
    @JvmStatic
    @Throws(JSONException::class)
    fun JSONObject.getStringOrNull(key: String): String? = if (has(key)) {
        if (!isNull(key)) {
            getString(key)
                ?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    } else {
        null
    }
}
