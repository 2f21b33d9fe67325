/*
 * List of strings stored as JSON array text, such as ["a","b"]; format returns null for a null
 * list.
 */
package com.yandex.passport.internal.flags

import org.json.JSONArray

class StringListFlag(
    key: String,
    default: List<String>
) : Flag<List<String>>(
    key = key,
    defaultValue = default,
    type = Flag.FlagType.JSON_ARRAY
) {

    override fun parse(value: String?): List<String> {
        if (value == null) return defaultValue
        // Null input, or text that is not a JSON array such as "a,b", yields the default. Elements
        // are read by index with optString.
        return try {
            val jsonArray = JSONArray(value)
            (0 until jsonArray.length()).map {
                jsonArray.optString(it)
            }
        } catch (e: Exception) {
            return defaultValue
        }
    }

    override fun format(value: List<String>?): String? {
        if (value == null) return null
        return JSONArray(value).toString()
    }
}
