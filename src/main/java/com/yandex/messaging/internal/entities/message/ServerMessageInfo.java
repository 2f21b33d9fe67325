package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * What the server adds to a message: its timestamp (microseconds) and its author.
 */
public class ServerMessageInfo {
    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "From")
    public ReducedUserInfo from;
}
