package com.yandex.messaging.internal

/** A message of a chat as the local database knows it: the chat's id and the message's timestamp (Parcelable: the image viewer hands it back in its result). */
@kotlinx.parcelize.Parcelize
data class LocalMessageRef(val chatId: String, val timestamp: Long) : android.os.Parcelable
