package com.yandex.messaging.internal.entities;

/**
 * Params of search_chat_members; its fields are set by the callers that build it.
 */
public class ChatParticipantsSearchParams {
}
