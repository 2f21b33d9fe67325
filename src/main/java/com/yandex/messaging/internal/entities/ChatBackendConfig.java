package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The backend's settings of one chat, as the chat's metadata carries them ({@link Metadata#chatConfig});
 * a chat whose metadata has none has the defaults: marking messages important allowed, the count
 * of participants shown.
 */
public class ChatBackendConfig {
    @Json(name = "mark_as_important_enabled")
    public boolean markAsImportantEnabled = true;

    @Json(name = "participants_count_hidden")
    public boolean participantsCountHidden = false;

    /** The config the chat's stored metadata gives, or the defaults. */
    public static ChatBackendConfig from(Metadata metadata) {
        return metadata != null && metadata.chatConfig != null ? metadata.chatConfig : new ChatBackendConfig();
    }

    public boolean isMarkAsImportantEnabled() {
        return markAsImportantEnabled;
    }

    public boolean isParticipantsCountHidden() {
        return participantsCountHidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBackendConfig)) {
            return false;
        }
        ChatBackendConfig that = (ChatBackendConfig) other;
        return markAsImportantEnabled == that.markAsImportantEnabled
                && participantsCountHidden == that.participantsCountHidden;
    }

    @Override
    public int hashCode() {
        return (markAsImportantEnabled ? 2 : 0) | (participantsCountHidden ? 1 : 0);
    }
}
