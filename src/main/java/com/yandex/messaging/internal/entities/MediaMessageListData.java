package com.yandex.messaging.internal.entities;

/**
 * Answer of get_media_messages; its fields come with the callers that read them (none in the build yet).
 */
public class MediaMessageListData {
}
