/*
 * Shared Json that skips unknown keys and accepts non-strict input.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.serialization.json.Json

object JsonHolder {

    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
