/*
 * Wraps a string and serializes it as a JSON object under the key "value".
 */
package unnamed

import org.json.JSONObject

data class StringResult(
    private val data: String
) : JsonSerializable {
    override fun serialize(): String {
        val json = JSONObject()
        json.putStringField("value", data)
        return json.toString()
    }
}
