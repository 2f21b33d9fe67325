package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** The backend's answer to a client message: a status (0 is accepted) and its timestamp. */
public class PostMessageResponse {
    public static final int STATUS_OK = 0;

    @Json(name = "Status")
    public int status;

    @Json(name = "Timestamp")
    public long timestamp;

    public final boolean isOk() {
        return status == STATUS_OK;
    }
}
