package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** Mute and hide flags of one chat in the chat_mutings bucket. */
public class ChatMuteData {
    @Json(name = "mute")
    public boolean mute;

    @Json(name = "mute_mentions")
    public boolean muteMentions;

    @Json(name = "hidden")
    public boolean hidden;

    public ChatMuteData() {
    }

    public ChatMuteData(boolean mute, boolean hidden) {
        this.mute = mute;
        this.hidden = hidden;
    }
}
