package com.yandex.passport.internal.network

import org.json.JSONObject

public object JsonUtils {
    @JvmStatic
    public fun JSONObject.optNonEmptyString(key: String): String? {
        // A missing key, JSON null and an empty string all yield null, so callers handle one
        // absent case.
        return if (has(key) && !isNull(key)) getString(key).takeIf { it.isNotEmpty() } else null
    }

    /** The same, in the form the Kotlin callers write it (the object and the key as arguments). */
    @JvmName("optNonEmptyStringOf")
    public fun optNonEmptyString(json: JSONObject, key: String): String? = json.optNonEmptyString(key)
}
