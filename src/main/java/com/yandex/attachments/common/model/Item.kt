package com.yandex.attachments.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One item of a sticker pack of the editor: its id, its title by language and its payload. */
@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: Map<String, String>,
    @Json(name = "payload") val payload: Payload,
)
