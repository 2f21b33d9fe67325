/*
 * Holds a chat_mutings state bucket that maps chat ids to mute data, builds a one-entry bucket for
 * a single chat, and hands itself to a state-sync handler.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.HashMap;
import java.util.Map;

public class ChatMutingsBucket extends Bucket {

    @Json(name = "bucket_value")
    public Map<String, ChatMuteData> bucketValue;

    public ChatMutingsBucket() {
        bucketName = "chat_mutings";
    }

    public static ChatMutingsBucket create(long version, String chatId, boolean muted, boolean hidden) {
        ChatMutingsBucket bucket = new ChatMutingsBucket();
        bucket.version = version;
        // Only the given chat's entry is put, so a bucket made here describes that one chat and no
        // other.
        bucket.bucketValue = new HashMap<>(1);
        bucket.bucketValue.put(chatId, new ChatMuteData(muted, hidden));
        return bucket;
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onChatMutingsBucket(this);
    }

    @Override
    public String getBucketName() {
        return "chat_mutings";
    }
}
