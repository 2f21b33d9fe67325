/*
 * Plain data holder for one reaction in a chat, with Moshi reading and writing it under
 * capitalized JSON keys and each field carrying a numeric tag.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.NullableField;
import unnamed.ProtoField;

public class Reaction {
    @Json(name = "ChatId")
    @ProtoField(tag = 1)
    @NullableField
    public String chatId;

    @Json(name = "Timestamp")
    @ProtoField(tag = 2)
    public long timestamp;

    @Json(name = "Type")
    @ProtoField(tag = 3)
    public int type;

    /**
     * Carries tag 5, and no field in this class uses tag 4.
     */
    @Json(name = "Action")
    @ProtoField(tag = 5)
    public int action;
}
