package com.yandex.messaging.internal.entities;

/** A message an outgoing message forwards or replies to: its chat and its timestamp. */
public class ForwardMessageRef {
    public final String chatId;
    public final long timestamp;

    public ForwardMessageRef(String chatId, long timestamp) {
        this.chatId = chatId;
        this.timestamp = timestamp;
    }
}
