package com.yandex.messaging.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A message as the server knows it: its timestamp in the chat's history and the chat, which may be
 * left out where the chat is known from the context. Parcelable: a screen hands it back in its
 * result (the image viewer's "server_ref").
 */
@Parcelize
data class ServerMessageRef @JvmOverloads constructor(
    val timestamp: Long,
    val chatId: String? = null,
) : Parcelable {
    constructor(chatId: String, timestamp: Long) : this(timestamp, chatId as String?)

    /** The chat id, which must be known here. */
    val requiredChatId: String
        get() = checkNotNull(chatId) { "no chat id in $this" }
}
