package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;

/**
 * The backend's answer to a history request: the history of each chat it returned.
 */
public class HistoryResponse {
    @Json(name = "Chats")
    public ChatHistoryResponse[] chats;
}
