package com.yandex.messaging.internal

/**
 * A message of a chat as the client knows it: by its server timestamp once sent, or by the
 * client's payload id while it waits to be sent (what retry and cancel act on).
 */
data class ClientMessageRef(val chatId: String, val timestamp: Long?, val payloadId: String?)
