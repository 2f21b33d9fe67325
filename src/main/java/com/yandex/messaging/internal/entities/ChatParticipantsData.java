package com.yandex.messaging.internal.entities;

/**
 * Answer of get_chat_members; its fields come with the callers that read them (none in the build yet).
 */
public class ChatParticipantsData {
}
