/*
 * Moshi-serializable request body that carries one chat identifier under the JSON key chat_id.
 */
package com.yandex.messaging.chat.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateChatRequestParams(
    @Json(name = "chat_id") val chatId: String
)
