package com.yandex.messaging.internal.entities

/**
 * What a members list asks of get_chat_members without the chat: the roles to list (null: all), the
 * guid of the user to start after (null: from the start), how many, and the flag sent as expand_groups.
 */
class ChatParticipantsReducedParams(
    val roles: Array<String>?,
    val offset: String?,
    val limit: Int,
    val filter: Boolean,
)
