package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * The state of a thread as the server sends it with its parent message: its last message and the
 * user's last seen one in it, and where its history starts.
 */
public class ThreadState {
    @Json(name = "last_timestamp")
    public long lastTimestamp;

    @Json(name = "last_seq_no")
    public long lastSeqNo;

    @Json(name = "last_seen_timestamp")
    public long lastSeenTimestamp;

    @Json(name = "last_seen_seq_no")
    public long lastSeenSeqNo;

    @Json(name = "history_start_timestamp")
    public long historyStartTimestamp;

    public final long getLastTimestamp() {
        return lastTimestamp;
    }

    public final long getLastSeqNo() {
        return lastSeqNo;
    }

    public final long getLastSeenTimestamp() {
        return lastSeenTimestamp;
    }

    public final long getLastSeenSeqNo() {
        return lastSeenSeqNo;
    }

    public final long getHistoryStartTimestamp() {
        return historyStartTimestamp;
    }
}
