package com.yandex.passport.internal.network.response

import org.json.JSONObject

/**
 * The experiments answer of the backend and the date it was made (Unix seconds, from the response's
 * Date header), or null when the answer had no date.
 */
class ExperimentsJsonContainer(val jsonObject: JSONObject, val serverDate: String?) {
    companion object {
        @JvmStatic
        fun of(jsonObject: JSONObject, serverDate: String?) = ExperimentsJsonContainer(jsonObject, serverDate)
    }
}
