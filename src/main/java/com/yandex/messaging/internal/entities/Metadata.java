package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * A chat's (or a user's) metadata as the backend gives it: the chat bar, the call settings, the
 * complaint links, the mini-app link and the chat's backend settings, read by ChatMetadataController,
 * ContactInfoBrick and the chat component's config provider.
 */
public class Metadata {
    @Json(name = "chatbar")
    public Object chatbar;

    @Json(name = "calls_settings")
    public CallsSettings callsSettings;

    /** Links to complain through, tried in order. */
    @Json(name = "complain_action")
    public String[] complainAction;

    @Json(name = "miniapp_url")
    public String miniappUrl;

    @Json(name = "chat_config")
    public ChatBackendConfig chatConfig;

    public static class CallsSettings {
        @Json(name = "skip_feedback")
        public boolean skipFeedback;
    }
}
