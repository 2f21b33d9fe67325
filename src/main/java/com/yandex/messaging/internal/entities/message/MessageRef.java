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

    /** Two refs to the same message are equal (pending stars are kept by ref). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageRef)) return false;
        MessageRef other = (MessageRef) o;
        return timestamp == other.timestamp && java.util.Objects.equals(chatId, other.chatId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(chatId, timestamp);
    }
}
