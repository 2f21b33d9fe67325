package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * A chat's (or a user's) metadata as the backend gives it: the chat bar, the call settings, the
 * complaint links and the mini-app link, read by ChatMetadataController and ContactInfoBrick.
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

    public static class CallsSettings {
        @Json(name = "skip_feedback")
        public boolean skipFeedback;
    }
}
