/*
 * Wraps a string as a command result whose serialized form is a JSON object holding it under one
 * key.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

internal data class StringResult(
    val data: String
) : CommandResult {
    /**
     * For example, data abc serializes to {"value":"abc"}, with JSONObject escaping any quotes
     * inside data.
     */
    override fun serialize(): String = JSONObject().apply {
        put("value", data)
    }.toString()
}
