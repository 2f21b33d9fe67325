/*
 * Holds a base URL and a Json parser that tolerates unknown keys and lenient input.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.json.Json

open class NetworkClient(val baseUrl: String) {
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
