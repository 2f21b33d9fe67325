package com.yandex.messaging.internal.entities;

/**
 * Answer of get_recommended_chats; its callers read it.
 */
public class RecommendedChatsData {
}
