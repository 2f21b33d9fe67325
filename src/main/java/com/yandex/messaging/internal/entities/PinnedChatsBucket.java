/*
 * Wraps the pinned chats as strings under bucket_value; sync passes the bucket to the state-sync
 * handler's onPinnedChatsBucket.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Bucket named "pinned_chats": the chats the user pinned, in their order.
 */
public class PinnedChatsBucket extends Bucket {
    @Json(name = "bucket_value")
    public Value value;

    public static class Value {
        @Json(name = "pinned_chats")
        public String[] pinnedChats;
    }

    public PinnedChatsBucket() {
        bucketName = "pinned_chats";
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onPinnedChatsBucket(this);
    }

    @Override
    public String getBucketName() {
        // Returns the same literal the constructor stores in bucketName, so the two always agree.
        return "pinned_chats";
    }
}
