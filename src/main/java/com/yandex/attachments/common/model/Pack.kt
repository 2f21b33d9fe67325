package com.yandex.attachments.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A pack of items of the editor, with its title by language. */
@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: Map<String, String>,
    @Json(name = "items") val items: List<Item>,
)
