package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/** A notification that the backend sends to the client. */
public abstract class ServerNotification {
    /** When the client queued it (wall clock, ms); not part of the JSON. */
    private transient long timestampMs;

    public long getTimestampMs() {
        return timestampMs;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    /** A notification that carries a text to show. */
    public static final class Text extends ServerNotification {
        @Json(name = "NotificationText")
        private final String notificationText;

        public Text(String notificationText) {
            this.notificationText = notificationText;
        }

        public String getNotificationText() {
            return notificationText;
        }
    }
}
