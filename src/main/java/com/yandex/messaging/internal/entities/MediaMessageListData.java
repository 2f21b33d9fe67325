package com.yandex.messaging.internal.entities;

/**
 * Answer of get_media_messages; its callers read it.
 */
public class MediaMessageListData {
}
