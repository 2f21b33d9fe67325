package unnamed;

/**
 * A row of the stickers table: a sticker of a stored pack at its place in the pack, the pack it
 * came from (for the recent pack: the sticker's own pack; else the pack itself), its emoji text and,
 * for a recent sticker, when it was last sent (null otherwise).
 */
public final class StickerEntity {
    public final String stickerId;
    public final String packId;
    public final String originalPackId;
    public final String text;
    public final int order;
    public final Long usageTime;

    public StickerEntity(String stickerId, String packId, String originalPackId, String text, int order, Long usageTime) {
        this.stickerId = stickerId;
        this.packId = packId;
        this.originalPackId = originalPackId;
        this.text = text;
        this.order = order;
        this.usageTime = usageTime;
    }

    public final String getStickerId() {
        return stickerId;
    }

    public final String getPackId() {
        return packId;
    }

    public final String getOriginalPackId() {
        return originalPackId;
    }

    public final String getText() {
        return text;
    }

    public final int getOrder() {
        return order;
    }

    public final Long getUsageTime() {
        return usageTime;
    }
}
