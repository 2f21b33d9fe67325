package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Data of one chat as the backend gives it.
 */
public class ChatData {
    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "name")
    public String name;

    @Json(name = "version")
    public long version;

    /** A secret chat: a call in it starts in the private chat with the addressee (CallsController). */
    public transient boolean isSecret;
}
