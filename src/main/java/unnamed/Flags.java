package unnamed;

/** Drawables the messenger's screens show in place of what could not be had. */
public final class Flags {
    public static final int errorAvatar = com.yandex.messaging.R.drawable.messaging_ui_error_avatar;

    private Flags() {
    }
}
