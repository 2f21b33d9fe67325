package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_chats_info: the chats asked for by id.
 */
public class GetChatInfoParam {
    @Json(name = "chat_ids")
    public String[] chatIds;

    public GetChatInfoParam() {
    }

    public GetChatInfoParam(String[] chatIds) {
        this.chatIds = chatIds;
    }

}
