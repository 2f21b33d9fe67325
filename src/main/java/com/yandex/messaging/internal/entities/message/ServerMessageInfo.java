package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * What the server adds to a message: its timestamp (microseconds), its author and its place in the
 * chat's history (the previous message's timestamp, its sequence number) and its version.
 */
public class ServerMessageInfo {
    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "From")
    public ReducedUserInfo from;

    /** The timestamp of the message before this one in the chat's history (0 for the first). */
    @Json(name = "PrevTimestamp")
    public long prevTimestamp;

    /** The message's number in the chat's history. */
    @Json(name = "SeqNo")
    public long seqNo;

    /** The message's version: each change of it (an edit, its removal) comes with a higher one. */
    @Json(name = "Version")
    public long version;
}
