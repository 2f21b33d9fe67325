package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;

/**
 * Narrows a history request to the chats whose data changed at or after MinVersion.
 */
public class ChatDataFilter {
    @Json(name = "MinVersion")
    public Long minVersion;

    public void setMinVersion(long minVersion) {
        this.minVersion = minVersion;
    }
}
