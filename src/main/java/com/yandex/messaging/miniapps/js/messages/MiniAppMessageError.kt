/*
 * Holds an error sent by a mini app; it is built either by the Moshi-generated adapter or from a
 * raw JSONObject.
 */
package com.yandex.messaging.miniapps.js.messages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject
import unnamed.optStringOrNull

@JsonClass(generateAdapter = true)
internal data class MiniAppMessageError(
    @Json(name = "message")
    val message: String,
    @Json(name = "serializeId")
    val serializeId: String? = null
) {
    /**
     * getString throws JSONException when message is absent, while serializeId stays optional.
     */
    constructor(json: JSONObject) : this(
        json.getString("message"),
        json.optStringOrNull("serializeId")
    )
}
