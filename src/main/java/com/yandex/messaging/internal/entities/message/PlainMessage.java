package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * A plain (text) message of a chat, as its author's client sent it.
 */
public class PlainMessage {
    @Json(name = "ChatId")
    public String chatId;

    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "Text")
    public String text;
}
