package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * A named, versioned piece of the user's state kept by the backend (mutings, hidden chats, ...).
 */
public abstract class Bucket implements StateSyncDiff {
    @Json(name = "bucket_name")
    public String bucketName;

    @Json(name = "version")
    public long version;

    public abstract String getBucketName();
}
