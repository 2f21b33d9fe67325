package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** Answer of leave_thread: the user's member record of the thread after the change. */
public class JoinThreadData {
    @Json(name = "chat_member")
    public ChatMember chatMember;

    public ChatMember getChatMember() {
        return chatMember;
    }
}
