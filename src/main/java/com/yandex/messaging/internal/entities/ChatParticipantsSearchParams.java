package com.yandex.messaging.internal.entities;

/**
 * Params of search_chat_members; its fields come with the callers that fill them (none in the build yet).
 */
public class ChatParticipantsSearchParams {
}
