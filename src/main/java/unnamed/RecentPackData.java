/*
 * Value types for a sticker pack and its stickers, with field-by-field equality, hashing and text
 * forms. RecentStickerData names a sticker by id, source pack id and optional text. It also
 * carries a mutable usage time that equals and hashCode ignore. RecentPackData holds a pack's
 * cover, ids, title and a replaceable sticker list. Its Context constructor builds an empty
 * recents pack with fixed ids and a localized title.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecentPackData {

    /**
     * A remembered sticker and the pack it came from; text may be null, but the two ids may not.
     */
    public static final class RecentStickerData {
        public final String stickerId;
        public final String originalPackId;
        public final String text;
        /**
         * Mutable and left out of equals and hashCode, so updating it keeps the entry equal and
         * keeps its hash unchanged.
         */
        public long usageTime;

        public RecentStickerData(String stickerId, String originalPackId, String text) {
            Intrinsics.checkNotNullParameter(stickerId, "stickerId");
            Intrinsics.checkNotNullParameter(originalPackId, "originalPackId");
            this.stickerId = stickerId;
            this.originalPackId = originalPackId;
            this.text = text;
        }

        public final String getStickerId() {
            return this.stickerId;
        }

        public final String getOriginalPackId() {
            return this.originalPackId;
        }

        public final String getText() {
            return this.text;
        }

        public final long getUsageTime() {
            return this.usageTime;
        }

        public final void setUsageTime(long usageTime) {
            this.usageTime = usageTime;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RecentStickerData)) {
                return false;
            }
            RecentStickerData recentStickerData = (RecentStickerData) obj;
            if (!Intrinsics.areEqual(this.stickerId, recentStickerData.stickerId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.originalPackId, recentStickerData.originalPackId)) {
                return false;
            }
            return Intrinsics.areEqual(this.text, recentStickerData.text);
        }

        public int hashCode() {
            // Uses multiplier 31 over the three compared fields; a null text adds 0, which matches
            // equals treating two null texts as equal.
            int hashCode = ((this.stickerId.hashCode() * 31) + this.originalPackId.hashCode()) * 31;
            String text = this.text;
            return hashCode + (text == null ? 0 : text.hashCode());
        }

        public String toString() {
            return "RecentStickerData(stickerId=" + this.stickerId + ", originalPackId=" + this.originalPackId + ", text=" + this.text + ')';
        }
    }

    public final int coverResId;
    public final String coverId;
    public final String packId;
    public final String title;
    /**
     * Replaceable through setStickers, yet part of equals and hashCode, so replacing it changes
     * equality and the hash of this object.
     */
    public List<RecentStickerData> stickers;

    public RecentPackData(int coverResId, String coverId, String packId, String title, List<RecentStickerData> stickers) {
        Intrinsics.checkNotNullParameter(coverId, "coverId");
        Intrinsics.checkNotNullParameter(packId, "packId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(stickers, "stickers");
        this.coverResId = coverResId;
        this.coverId = coverId;
        this.packId = packId;
        this.title = title;
        this.stickers = stickers;
    }

    public final int getCoverResId() {
        return this.coverResId;
    }

    public final String getCoverId() {
        return this.coverId;
    }

    public final String getPackId() {
        return this.packId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<RecentStickerData> getStickers() {
        return this.stickers;
    }

    public final void setStickers(List<RecentStickerData> list) {
        // Rejects null so the list stays non-null, which hashCode relies on.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.stickers = list;
    }

    public RecentPackData(Context context) {
        // Recents defaults: a fixed cover id and pack id, a title read from string resources, and
        // Kotlin's immutable empty list.
        this(Flags.RECENT_COVER_RES_ID, "local/recent", "recent", context.getString(StringIds.RECENTS_STICKER_TITLE), CollectionsKt.emptyList());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecentPackData)) {
            return false;
        }
        RecentPackData recentPackData = (RecentPackData) obj;
        if (this.coverResId != recentPackData.coverResId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverId, recentPackData.coverId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packId, recentPackData.packId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, recentPackData.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.stickers, recentPackData.stickers);
    }

    public int hashCode() {
        // Folds the five fields in the same order as equals, with multiplier 31; Integer.hashCode
        // of coverResId is the value itself.
        return (((((((Integer.hashCode(this.coverResId) * 31) + this.coverId.hashCode()) * 31) + this.packId.hashCode()) * 31) + this.title.hashCode()) * 31) + this.stickers.hashCode();
    }

    public String toString() {
        return "RecentPackData(coverResId=" + this.coverResId + ", coverId=" + this.coverId + ", packId=" + this.packId + ", title=" + this.title + ", stickers=" + this.stickers + ')';
    }
}
