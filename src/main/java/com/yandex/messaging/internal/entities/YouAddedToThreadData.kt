package com.yandex.messaging.internal.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Tells the user that they were added to a thread, with their membership there. */
@JsonClass(generateAdapter = true)
data class YouAddedToThreadData(
    @Json(name = "thread_id") val threadId: String,
    @Json(name = "chat_member") val chatMember: ChatMember? = null,
)
