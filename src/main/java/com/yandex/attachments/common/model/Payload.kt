package com.yandex.attachments.common.model

import com.squareup.moshi.Json

/** What an item of a pack carries; [type] tells the kinds apart in JSON. */
abstract class Payload(@Json(name = "type") val type: String)
