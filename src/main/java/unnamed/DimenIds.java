package unnamed;

/** The messenger's dimensions under the names its code reads. */
public final class DimenIds {
    /** The emoji above a previewed sticker. */
    public static final int emojiPreviewSize = com.yandex.messaging.R.dimen.messaging_core_emoji_preview_size;
    /** The largest a previewed sticker grows. */
    public static final int stickerPreviewMaxHeight = com.yandex.messaging.R.dimen.messaging_core_sticker_preview_max_height;
    /** A sticker's cell in the sticker panel. */
    public static final int stickerSizeInPanel = com.yandex.messaging.R.dimen.messaging_core_sticker_size_in_panel;

    private DimenIds() {
    }
}
