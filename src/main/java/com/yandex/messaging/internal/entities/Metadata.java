package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import unnamed.NullableField;

/**
 * The metadata the backend gives a chat or a user: the chat bar, the call settings, the complaint
 * actions (links) and the mini-app link. The storage keeps the user's parts as JSON
 * (user_metadata).
 */
public class Metadata {
    @Json(name = "chatbar")
    @NullableField
    public Object chatbar;

    @Json(name = "calls_settings")
    @NullableField
    public CallsSettings callsSettings;

    @Json(name = "complain_action")
    @NullableField
    public String[] complainAction;

    @Json(name = "miniapp_url")
    @NullableField
    public String miniappUrl;

    /** How calls of the chat go: whether the rating after a call is skipped. */
    public static class CallsSettings {
        @Json(name = "skip_feedback")
        public boolean skipFeedback;
    }
}
