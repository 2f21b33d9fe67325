/*
 * Records a seen position in a chat as a timestamp plus a sequence number, serialized by Moshi
 * with field tags 1 to 3.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.NullableField;
import unnamed.ProtoField;

public class SeenMarker {
    @Json(name = "ChatId")
    @ProtoField(tag = 1)
    @NullableField
    public String chatId;

    @Json(name = "Timestamp")
    @ProtoField(tag = 2)
    public long timestamp;

    @Json(name = "SeqNo")
    @ProtoField(tag = 3)
    public long seqNo;
}
