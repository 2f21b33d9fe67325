/*
 * Factories for JSON result wrappers, built from an empty JSONObject, a configured one, or key
 * pairs.
 */
package unnamed

import org.json.JSONObject

/**
 * Return [JsonSerializable] which always builds as "{}"
 */
fun emptyJson(): JsonSerializable = JsonObjectResult(JSONObject())

fun buildJson(init: JSONObject.() -> Unit): JsonObjectResult = JsonObjectResult(JSONObject().apply(init))

/**
 * With duplicate keys, the last pair's value wins.
 */
fun jsonOf(vararg pairs: Pair<String, Any?>): MapResult = MapResult(pairs.toMap())
