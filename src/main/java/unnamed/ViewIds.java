package unnamed;

/** The messenger's view ids under the names its code reads. */
public final class ViewIds {
    public static final int chatTitle = com.yandex.messaging.R.id.messaging_ui_chat_title;
    public static final int chatStatus = com.yandex.messaging.R.id.messaging_ui_chat_status;
    public static final int chatAvatar = com.yandex.messaging.R.id.messaging_ui_chat_avatar;
    public static final int chatProgress = com.yandex.messaging.R.id.messaging_ui_chat_progress;
    public static final int message_content = com.yandex.messaging.R.id.message_content;

    private ViewIds() {
    }
}
