package com.yandex.messaging.internal

/** A message of a chat as the local database knows it: the chat's id and the message's timestamp. */
data class LocalMessageRef(val chatId: String, val timestamp: Long)
