package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/** A notification that the backend sends to the client. */
public abstract class ServerNotification {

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
