package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** Params of leave: the chat and the chat's version the user leaves it at. */
public class LeaveParams {
    @Json(name = "chat_id")
    public final String chatId;
    @Json(name = "version")
    public final long version;

    public LeaveParams(String chatId, long version) {
        this.chatId = chatId;
        this.version = version;
    }
}
