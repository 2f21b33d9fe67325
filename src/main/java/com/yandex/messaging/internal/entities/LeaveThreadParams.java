package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** Params of leave_thread: the thread's chat. */
public class LeaveThreadParams {
    @Json(name = "chat_id")
    public final String chatId;

    public LeaveThreadParams(String chatId) {
        this.chatId = chatId;
    }
}
