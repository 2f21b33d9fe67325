/*
 * The chats that get_chats_info returned, read from the answer's chats array.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_chats_info.
 */
public class GetChatInfoData {
    @Json(name = "chats")
    public ChatData[] chats;
}
