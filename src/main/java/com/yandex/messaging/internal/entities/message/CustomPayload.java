package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import java.util.Map;

/**
 * The data a client or bot attached to a message beside its text, kept as it came (JSON in the
 * message row): the suggested replies and the client's own fields.
 */
public class CustomPayload {
    @Json(name = "suggests")
    public String[] suggests;

    @Json(name = "client")
    public Map<String, Object> client;
}
