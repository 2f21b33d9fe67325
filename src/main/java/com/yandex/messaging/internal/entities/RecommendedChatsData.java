package com.yandex.messaging.internal.entities;

/**
 * Answer of get_recommended_chats; its fields come with the callers that read them (none in the build yet).
 */
public class RecommendedChatsData {
}
