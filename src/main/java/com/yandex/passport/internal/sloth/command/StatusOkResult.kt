/*
 * A fixed result whose serialize builds a fresh JSONObject and sets its "status" key to "ok"
 * through putValue.
 */
package com.yandex.passport.internal.sloth.command

import json.putValue
import org.json.JSONObject

internal object StatusOkResult : CommandResult {

    override fun serialize(): String {
        return JSONObject().apply {
            putValue("status", "ok")
        }.toString()
    }
}
