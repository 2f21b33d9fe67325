package com.yandex.messaging.internal.entities;

/**
 * Outcome of update_chat_settings: the HTTP status, and the settings on success (else null).
 */
public class UpdateChatSettingsResponse {
    public final int status;
    public final ChatSettingsParams settings;

    public UpdateChatSettingsResponse(int status, ChatSettingsParams settings) {
        this.status = status;
        this.settings = settings;
    }
}
