package com.yandex.attachments.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** What an editor item carries; [type] names the kind (e.g. "text_sticker"). */
abstract class Payload(@Json(name = "type") val type: String)

/** An item of a sticker pack: its id, its title by language, and its payload. */
@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: Map<String, String>,
    @Json(name = "payload") val payload: Payload,
)

/** A pack of editor items, with its title by language. */
@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: Map<String, String>,
    @Json(name = "items") val items: List<Item>,
)

/** All packs of the editor. */
@JsonClass(generateAdapter = true)
data class Packs(
    @Json(name = "packs") val packs: List<Pack>,
)

/** One stroke of a painting: its colour, width, whether it erases, and its path. */
@JsonClass(generateAdapter = true)
data class PaintingModel(
    @Json(name = "line_color") val lineColor: Int,
    @Json(name = "line_width") val lineWidth: Float,
    @Json(name = "eraser") val eraser: Boolean,
    @Json(name = "path") val path: String,
)
