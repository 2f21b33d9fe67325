/*
 * Holds the restrictions bucket's value as an untyped JSON map, and hands itself to the handler's
 * onRestrictionsBucket.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.Map;

/**
 * Bucket named "restrictions": the users this user blocked.
 */
public class RestrictionsBucket extends Bucket {
    @Json(name = "bucket_value")
    public Map<String, Object> bucketValue;

    public RestrictionsBucket() {
        bucketName = "restrictions";
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onRestrictionsBucket(this);
    }

    /**
     * Same literal as the constructor sets; keep the two in step.
     */
    @Override
    public String getBucketName() {
        return "restrictions";
    }
}
