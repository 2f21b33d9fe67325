package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.Map;

/**
 * Bucket named "hidden_private_chats": the private chats the user hid, by user guid, with the time each was hid.
 */
public class HiddenPrivateChatsBucket extends Bucket {
    @Json(name = "bucket_value")
    public Map<String, Long> bucketValue;

    public HiddenPrivateChatsBucket() {
        bucketName = "hidden_private_chats";
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onHiddenPrivateChatsBucket(this);
    }

    @Override
    public String getBucketName() {
        return "hidden_private_chats";
    }
}
