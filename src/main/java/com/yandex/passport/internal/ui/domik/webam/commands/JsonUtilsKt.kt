/*
 * Reads a numeric JSON value as a Float, giving null when the key is absent.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import org.json.JSONObject

fun JSONObject.optFloat(key: String): Float? {
    return optFloatOrNull(key)
}

fun JSONObject.optFloatOrNull(key: String): Float? {
    return if (has(key)) getDouble(key).toFloat() else null
}
