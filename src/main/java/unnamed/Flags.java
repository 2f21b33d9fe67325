package unnamed;

/** Drawables the messenger's screens show in place of what could not be had. */
public final class Flags {
    public static final int errorAvatar = com.yandex.messaging.R.drawable.messaging_ui_error_avatar;
    /** The theme attribute of a row's title colour (the chat info screen's members count). */
    public static final int titleTextColor = android.R.attr.textColorPrimary;
    /** The small icon of a thread's notification: the messenger's notifications' own. */
    public static final int threadNotification = android.R.drawable.stat_notify_chat;

    /** The background of a message row in a chat's timeline. */
    public static final int message_item_background = com.yandex.messaging.R.drawable.messaging_ui_message_item_background;
    /** The background of a message's quote of the one it replies to (and the compact layout's). */
    public static final int reply_background = com.yandex.messaging.R.drawable.messaging_ui_reply_background;
    public static final int reply_background_compact = com.yandex.messaging.R.drawable.messaging_ui_reply_background;
    /** The background of a gallery row's quote. */
    public static final int galleryTextBackground = com.yandex.messaging.R.drawable.messaging_ui_reply_background;
    /** The picture of a quoted poll: its background and icon. */
    public static final int reply_poll_background = com.yandex.messaging.R.drawable.messaging_ui_reply_poll_background;
    public static final int reply_poll_icon = android.R.drawable.ic_menu_agenda;
    /** The image of a message that could not be loaded. */
    public static final int imageErrorIcon = android.R.drawable.ic_menu_report_image;
    /** The small icon of the call notification. */
    public static final int ic_call_notification = android.R.drawable.sym_action_call;
    /** The cover of the pack of recently sent stickers. */
    public static final int RECENT_COVER_RES_ID = com.yandex.messaging.R.drawable.messaging_core_recent_stickers_cover;

    /** The icons of the user profile's rows. */
    public static final int notifications = android.R.drawable.ic_lock_silent_mode_off;
    public static final int files = android.R.drawable.ic_menu_agenda;
    public static final int editContact = android.R.drawable.ic_menu_edit;
    public static final int shareContact = android.R.drawable.ic_menu_share;
    public static final int stars = android.R.drawable.btn_star;
    public static final int report = android.R.drawable.ic_dialog_alert;
    public static final int block = android.R.drawable.ic_delete;

    /** The picture the emoji rain shows where the user's avatar can't be had. */
    public static final int fallbackImage = com.yandex.messaging.R.drawable.messaging_ui_error_avatar;

    /** The chat list's row: its unread counter's backgrounds and mark, its last message's states, its typing dots. */
    public static final int counterBackground = com.yandex.messaging.R.drawable.messaging_ui_counter_background;
    public static final int counterBackgroundMention = com.yandex.messaging.R.drawable.messaging_ui_counter_background_mention;
    public static final int mentionIcon = com.yandex.messaging.R.drawable.messaging_ui_mention_icon;
    public static final int statusSending = com.yandex.messaging.R.drawable.messaging_ui_status_sending;
    public static final int statusSent = com.yandex.messaging.R.drawable.messaging_ui_status_sent;
    public static final int statusRead = com.yandex.messaging.R.drawable.messaging_ui_status_read;
    public static final int typingAnimation = com.yandex.messaging.R.drawable.messaging_ui_typing;

    private Flags() {
    }
}
