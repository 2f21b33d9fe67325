package unnamed;

/** The sizes (dimension resources) in which the screens show a chat's avatar. */
public final class ChatSubscriptionMode {
    /** The avatar of a chat's toolbar. */
    public static final int avatarSize = com.yandex.messaging.R.dimen.messaging_ui_toolbar_avatar_size;
    /** The chat's avatar in the chat list's row. */
    public static final int chatList = avatarSize;
    /** The chat's avatar in a found message's row. */
    public static final int searchResult = avatarSize;
    /** The avatar of the user profile. */
    public static final int profile = avatarSize;
    /** The online dot on that avatar. */
    public static final int onlineIndicatorSize = com.yandex.messaging.R.dimen.messaging_ui_online_indicator_size;

    /** The chat's icon of the call screen's call information. */
    public static final int DEFAULT = avatarSize;

    /** The avatar of a call notification: the notification's large icon. */
    public static final int NOTIFICATION = android.R.dimen.notification_large_icon_width;

    /** The user's avatar on the settings' header card (CardActionController). */
    public static final int CARD = avatarSize;

    private ChatSubscriptionMode() {
    }
}
