package json

import org.json.JSONObject

/**
 * Writers of JSONObject fields used by the sign-in web-page commands; each returns the object for chaining.
 */
fun JSONObject.putValue(key: String, value: Any?): JSONObject = put(key, value ?: JSONObject.NULL)

fun JSONObject.putString(key: String, value: String?): JSONObject = put(key, value ?: JSONObject.NULL)

operator fun JSONObject.set(key: String, value: Any?) {
    put(key, value ?: JSONObject.NULL)
}
