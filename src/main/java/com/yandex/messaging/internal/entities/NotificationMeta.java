package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * What the server says about how a message is notified: whether it is silent and the users it
 * mentions. Kept with the message (JSON in its row) and read when its notification is built.
 */
public class NotificationMeta {
    @Json(name = "silent")
    public boolean silent;

    @Json(name = "mentioned_guids")
    public String[] mentionedGuids;
}
