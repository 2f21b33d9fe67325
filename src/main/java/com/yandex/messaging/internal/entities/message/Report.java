/*
 * Describes a report with an int reason code and the chat, user and message it concerns.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ProtoField;

public class Report {
    /**
     * Source-retention marker for the reason field, dropped after compilation and listing no
     * values here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reason {}

    @Json(name = "Reason")
    @ProtoField(tag = 1)
    public @Reason int reason;

    /**
     * The context fields take tags 100 to 102, apart from the reason's tag 1.
     */
    @Json(name = "ChatId")
    @ProtoField(tag = 100)
    public String chatId;

    @Json(name = "UserId")
    @ProtoField(tag = 101)
    public String userId;

    @Json(name = "MessageRef")
    @ProtoField(tag = 102)
    public MessageRef messageRef;
}
