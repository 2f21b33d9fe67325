/*
 * A command result that wraps a JSONObject and serializes to its JSON text.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

data class JSONObjectResult(val data: JSONObject) : CommandResult {

    override fun serialize() = data.toString()

}
