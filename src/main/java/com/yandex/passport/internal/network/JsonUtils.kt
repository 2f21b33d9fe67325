package com.yandex.passport.internal.network

import org.json.JSONObject

public object JsonUtils {
    @JvmStatic
    public fun JSONObject.optNonEmptyString(key: String): String? {
        // A missing key, JSON null and an empty string all yield null, so callers handle one
        // absent case.
        return if (has(key) && !isNull(key)) getString(key).takeIf { it.isNotEmpty() } else null
    }
}
