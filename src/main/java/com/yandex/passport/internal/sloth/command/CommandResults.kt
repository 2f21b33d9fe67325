/*
 * Builds CommandResult values: an empty JSON object, a JSONObject filled by a builder block, or a
 * map from key-value pairs.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

internal fun emptyJsonResult(): CommandResult {
    return JSONObjectResult(JSONObject())
}

internal fun jsonResult(init: JSONObject.() -> Unit): JSONObjectResult {
    return JSONObject().apply(init).let { JSONObjectResult(it) }
}

internal fun mapResult(vararg pairs: Pair<String, Any>): MapResult {
    return MapResult(pairs.toMap())
}
