/*
 * Gathers resource ids under short names: the seventeen menu constants all hold the same id,
 * messaging_ui_menu_icon, while the two call-answer constants each point to a resource of their
 * own.
 */
package unnamed;

/** The message menu's icons under the names its code reads (one plain placeholder shape for all). */
public final class DrawableIds {
    /**
     * Every ic_ constant equals the others, so code can't tell menu items apart by icon id (ic_pin
     * == ic_remove is true); giving one item its own icon means changing only its line.
     */
    public static final int ic_pin = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_forward = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_copy = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_reply = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_mark_unread = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_edit = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_save = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_report = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_cancel = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_select = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_copy_link = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_read = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_unread = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_hide = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_remove = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_mute = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;
    public static final int ic_download = com.yandex.messaging.R.drawable.messaging_ui_menu_icon;

    /**
     * Private, so no instance is made; callers read the static fields.
     */
    private DrawableIds() {
    }

    /** The call screen's answer button, for a video and for an audio call (placeholder shapes). */
    public static final int calls_accept_video = com.yandex.messaging.R.drawable.calls_accept_video;
    /**
     * Unlike the menu icons, the two answer buttons have distinct ids, so a screen can pick one by
     * call type.
     */
    public static final int calls_accept_audio = com.yandex.messaging.R.drawable.calls_accept_audio;
}
