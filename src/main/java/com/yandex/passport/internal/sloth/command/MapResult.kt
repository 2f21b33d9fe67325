/*
 * A result built from a map, serialized as a JSON object string.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

internal data class MapResult(val data: Map<String, Any?>) : CommandResult {
    override fun serialize(): String = JSONObject(data).toString()
}
