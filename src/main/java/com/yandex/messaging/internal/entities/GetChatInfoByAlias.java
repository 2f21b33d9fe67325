package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_chats_info: one chat asked for by its alias.
 */
public class GetChatInfoByAlias {
    @Json(name = "alias")
    public String alias;

    public GetChatInfoByAlias() {
    }

    public GetChatInfoByAlias(String alias) {
        this.alias = alias;
    }

}
