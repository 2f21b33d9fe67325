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

    /** The backend refused the change: the user may not change the settings (403), or they changed meanwhile (409). */
    public boolean isRejected() {
        return status == 403 || status == 409;
    }

    public boolean isFailure() {
        return status != 200;
    }

    public int getCode() {
        return status;
    }

    public ChatSettingsParams getParams() {
        return settings;
    }
}
