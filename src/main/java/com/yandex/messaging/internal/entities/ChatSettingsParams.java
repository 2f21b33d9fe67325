package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.Map;

/**
 * The settings of one chat: sent by update_chat_settings (the rights to set, as permission
 * overrides), given by get_chat_settings and update_chat_settings (the rights the members have).
 * Rights are keyed by their names (RightType keys).
 */
public class ChatSettingsParams {
    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "version")
    public long version;

    @Json(name = "member_rights")
    public Map<String, Boolean> memberRights;

    @Json(name = "permission_overrides")
    public Map<String, Boolean> permissionOverrides;

    public ChatSettingsParams() {
    }

    public ChatSettingsParams(String chatId, long version, Map<String, Boolean> permissionOverrides) {
        this.chatId = chatId;
        this.version = version;
        this.permissionOverrides = permissionOverrides;
    }
}
