/*
 * Holds a chat id and an array of timestamps, serialized under the JSON keys ChatId and
 * Timestamps.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.NullableField;
import unnamed.ProtoField;

public class ReadMarker {
    @Json(name = "ChatId")
    @ProtoField(tag = 1)
    @NullableField
    public String chatId;

    @Json(name = "Timestamps")
    @ProtoField(tag = 2)
    public long[] timestamps;
}
