package com.yandex.messaging.internal.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Tells the user that they were removed from a thread. */
@JsonClass(generateAdapter = true)
data class YouRemovedFromThreadData(
    @Json(name = "thread_id") val threadId: String,
    @Json(name = "chat_member") val chatMember: ChatMember? = null,
)
