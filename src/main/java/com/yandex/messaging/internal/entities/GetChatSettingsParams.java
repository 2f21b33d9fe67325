/*
 * Names the single chat whose settings get_chat_settings is asked for, sent under the JSON key
 * chat_id.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_chat_settings.
 */
public class GetChatSettingsParams {
    @Json(name = "chat_id")
    public String chatId;

    public GetChatSettingsParams() {
    }

    public GetChatSettingsParams(String chatId) {
        this.chatId = chatId;
    }

}
