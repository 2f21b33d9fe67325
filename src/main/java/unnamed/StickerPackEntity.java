package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the sticker_packs table: a pack the user has (its cover sticker, title and description),
 * and whether it is the local pack of recently sent stickers. The row id is the storage's own.
 */
public final class StickerPackEntity {
    public final Long rowId;
    public final String packId;
    public final String coverId;
    public final String title;
    public final String description;
    public final boolean isRecent;

    public StickerPackEntity(Long rowId, String packId, String coverId, String title, String description, boolean isRecent) {
        this.rowId = rowId;
        this.packId = packId;
        this.coverId = coverId;
        this.title = title;
        this.description = description;
        this.isRecent = isRecent;
    }

    /** The default-arguments form: bit 0 of the mask leaves the row id to the storage (null). */
    public StickerPackEntity(Long rowId, String packId, String coverId, String title, String description, boolean isRecent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : rowId, packId, coverId, title, description, isRecent);
    }

    public final String getPackId() {
        return packId;
    }

    public final String getCoverId() {
        return coverId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean isRecent() {
        return isRecent;
    }
}
