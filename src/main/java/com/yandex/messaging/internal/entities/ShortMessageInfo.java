package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Where the server placed a sent message: its timestamp, the one before it and its sequence
 * number.
 */
public class ShortMessageInfo {
    @Json(name = "timestamp")
    public long timestamp;

    @Json(name = "prev_timestamp")
    public long prevTimestamp;

    @Json(name = "seq_no")
    public long seqNo;
}
