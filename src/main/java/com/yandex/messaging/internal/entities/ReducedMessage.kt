package com.yandex.messaging.internal.entities

/**
 * The state of a message without its content: the version of its state and the value the state
 * holds (what the server sends when only that changed, e.g. a message's views).
 */
class ReducedMessage(
    val timestamp: Long,
    val stateVersion: Long,
    val stateValue: Long,
)
