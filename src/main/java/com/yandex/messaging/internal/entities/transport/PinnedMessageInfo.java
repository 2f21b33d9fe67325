package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;

/** The message pinned in a chat, as a history tells it: its timestamp and when it was pinned. */
public class PinnedMessageInfo {
    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "PinVersion")
    public long version;
}
