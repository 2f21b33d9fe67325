package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.ProtoField;

/** Points at one message of a chat by its timestamp. */
public class MessageRef {
    @Json(name = "ChatId")
    @ProtoField(tag = 1)
    public String chatId;

    @Json(name = "Timestamp")
    @ProtoField(tag = 2)
    public long timestamp;

    public static MessageRef create(String chatId, long timestamp) {
        MessageRef ref = new MessageRef();
        ref.chatId = chatId;
        ref.timestamp = timestamp;
        return ref;
    }
}
