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

    /**
     * Params of get_bucket: the bucket asked for, by its name and the version the client holds.
     * The name is the bucket's own unless given.
     */
    public static class GetParams {
        @Json(name = "bucket_name")
        public String bucketName;

        @Json(name = "version")
        public long version;

        public GetParams(Bucket bucket) {
            this(bucket, bucket.getBucketName());
        }

        public GetParams(Bucket bucket, String bucketName) {
            this.bucketName = bucketName;
            this.version = bucket.version;
        }
    }
}
