package com.yandex.messaging.internal.entities;

/**
 * Params of get_recommended_chats; its fields are set by the callers that build it.
 */
public class RecommendedChatsParams {
}
