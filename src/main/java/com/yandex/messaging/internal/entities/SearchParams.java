package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of search: the text looked for among the users, the caller's chats and their messages.
 */
public class SearchParams {
    @Json(name = "query")
    public String query;

    public SearchParams() {
    }

    public SearchParams(String query) {
        this.query = query;
    }
}
