package com.yandex.messaging.internal.entities;

/**
 * Answer of get_chat_members; its callers read it.
 */
public class ChatParticipantsData {
}
