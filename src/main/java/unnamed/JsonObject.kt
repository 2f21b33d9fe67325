/*
 * Puts a string into a JSONObject under a name, replacing any earlier value.
 */
package unnamed

import org.json.JSONObject

fun JSONObject.putStringField(name: String, value: String) {
    put(name, value)
}
