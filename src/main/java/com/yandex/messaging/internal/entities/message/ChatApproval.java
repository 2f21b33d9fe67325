package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.NullableField;

/** The user's approval of a chat (ChatApprovalSender): the chat it approves. */
public class ChatApproval {
    @Json(name = "ChatId")
    @NullableField
    public String chatId;
}
