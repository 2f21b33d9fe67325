package unnamed;

/** The messenger's colours under the names its code reads. */
public final class ColorIds {
    /** The tint of a menu item's icon where none is given. */
    public static final int icon_default = com.yandex.messaging.R.color.messaging_ui_menu_icon_default;
    public static final int icon_secondary = com.yandex.messaging.R.color.messaging_ui_menu_icon_secondary;
    /** The veil behind a previewed sticker. */
    public static final int stickerPreviewBackground = com.yandex.messaging.R.color.messaging_core_sticker_preview_background;

    /** The colour (a theme attribute) of the sender before a found message's text. */
    public static final int messagePrefixColor = android.R.attr.textColorSecondary;

    /** The colours (theme attributes) of a gallery row's texts: its quote's text and author. */
    public static final int bubbleTextColor = android.R.attr.textColorPrimary;
    public static final int bubbleSecondaryTextColor = android.R.attr.textColorSecondary;

    /** The tints (theme attributes) of the chat list row's message state and of its counter's mark. */
    public static final int statusTint = android.R.attr.textColorSecondary;
    public static final int mentionTint = android.R.attr.colorAccent;

    private ColorIds() {
    }
}
