/*
 * Reads the sticker_packs bucket, whose value nests the pack ids, and hands itself to
 * onStickerPacksBucket.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Bucket named "sticker_packs": the sticker packs the user added, in their order.
 */
public class StickerPacksBucket extends Bucket {
    @Json(name = "bucket_value")
    public Value value;

    public static class Value {
        /**
         * Null when the key is missing from the JSON, since Moshi leaves missing fields unset.
         */
        @Json(name = "pack_ids")
        public String[] packIds;
    }

    public StickerPacksBucket() {
        bucketName = "sticker_packs";
    }

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onStickerPacksBucket(this);
    }

    @Override
    public String getBucketName() {
        return "sticker_packs";
    }
}
