/*
 * Mirrors the stickers/packs answer: a packs array, where each pack has an id, title, description,
 * cover and its stickers, and each sticker has an id and emoji text.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Sticker packs as stickers/packs gives them.
 */
public class StickerPacksData {
    @Json(name = "packs")
    public PackData[] packs;

    public static class PackData {
        @Json(name = "id")
        public String packId;

        @Json(name = "title")
        public String title;

        @Json(name = "description")
        public String description;

        @Json(name = "cover_id")
        public String coverId;

        @Json(name = "stickers")
        public StickerData[] stickers;
    }

    public static class StickerData {
        @Json(name = "id")
        public String stickerId;

        /** The emoji the sticker stands for. */
        @Json(name = "text")
        public String text;
    }
}
