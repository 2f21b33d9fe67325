package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The settings of one chat: sent by update_chat_settings, given by get_chat_settings.
 */
public class ChatSettingsParams {
    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "version")
    public long version;
}
