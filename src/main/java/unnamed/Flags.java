package unnamed;

/** Drawables the messenger's screens show in place of what could not be had. */
public final class Flags {
    public static final int errorAvatar = com.yandex.messaging.R.drawable.messaging_ui_error_avatar;
    /** The small icon of a thread's notification: the messenger's notifications' own. */
    public static final int threadNotification = android.R.drawable.stat_notify_chat;

    private Flags() {
    }
}
