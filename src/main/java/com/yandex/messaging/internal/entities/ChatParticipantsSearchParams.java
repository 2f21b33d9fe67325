package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of search_chat_members: the members of the chat whose names match the query, at most limit of them.
 */
public class ChatParticipantsSearchParams {
    @Json(name = "chat_id")
    public final String chatId;

    @Json(name = "query")
    public final String query;

    @Json(name = "limit")
    public final int limit;

    public ChatParticipantsSearchParams(String chatId, String query, int limit) {
        this.chatId = chatId;
        this.query = query;
        this.limit = limit;
    }
}
