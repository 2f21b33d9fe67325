package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;

/**
 * Answer of create_private_chat: the chat and the other user.
 */
public class CreatePrivateChatData {
    @Json(name = "chat")
    public ChatData chat;

    @Json(name = "user")
    public UserData user;
}
