package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.Map;

/**
 * Bucket named "privacy": the user's privacy settings, by setting name.
 */
public class PrivacyBucket extends Bucket {
    @Json(name = "bucket_value")
    public Map<String, Integer> bucketValue;

    public PrivacyBucket() {
        bucketName = "privacy";
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onPrivacyBucket(this);
    }

    @Override
    public String getBucketName() {
        return "privacy";
    }

    /**
     * The changed part of the user's privacy settings that ChatActionDispatcher.updatePrivacy hands
     * to its action; no caller in the tree makes one, so it says no more than its name.
     */
    public interface PrivacyData {
    }
}
