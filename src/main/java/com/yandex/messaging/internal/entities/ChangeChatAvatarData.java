package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of change_chat_avatar: the changed chat.
 */
public class ChangeChatAvatarData {
    @Json(name = "data")
    public ChatData data;
}
