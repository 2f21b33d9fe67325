package com.yandex.attachments.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** All packs of the editor. */
@JsonClass(generateAdapter = true)
data class Packs(@Json(name = "packs") val packs: List<Pack>)
