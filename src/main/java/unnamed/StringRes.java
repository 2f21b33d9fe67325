package unnamed;

/** Strings of the call screens' dialogs (permissions, the call confirmation), of the chat toolbar and of the poll results. */
public final class StringRes {
    public static final int cameraPermissionMessage = R.string.calls_permission_camera;
    public static final int microphonePermissionMessage = R.string.calls_permission_microphone;
    public static final int phonePermissionMessage = R.string.calls_permission_phone;
    public static final int bluetoothPermissionMessage = R.string.calls_permission_bluetooth;
    public static final int settingsButton = R.string.calls_permission_settings;
    public static final int cancelButton = R.string.calls_permission_cancel;
    public static final int loadingTitle = com.yandex.messaging.R.string.messaging_ui_chat_loading_title;
    public static final int errorTitle = com.yandex.messaging.R.string.messaging_ui_chat_error_title;
    public static final int inviteLinkInvalid = com.yandex.messaging.R.string.messaging_ui_invite_link_invalid;
    /** The ticker of a chat's notification: who wrote (the messenger's notifications). */
    public static final int notification_ticker = com.yandex.messaging.R.string.messaging_core_notification_ticker;
    public static final int callConfirmMessage = R.string.calls_confirm_message;
    public static final int callConfirmPositive = R.string.calls_confirm_positive;
    public static final int callConfirmNegative = R.string.calls_confirm_negative;

    /** The poll results screen (PollInfoAdapter): an answer's share in percent, the voters not named. */
    public static final int poll_answer_percent = com.yandex.messaging.R.string.messaging_app_poll_answer_percent;
    public static final int poll_more_voters_count = com.yandex.messaging.R.string.messaging_app_poll_more_voters_count;

    /** What a chat list row shows until its last message is read. */
    public static final int chatPlaceholder = com.yandex.messaging.R.string.messaging_ui_chat_placeholder;
    /** The same for the chat the activity shows. */
    public static final int currentChatPlaceholder = com.yandex.messaging.R.string.messaging_ui_current_chat_placeholder;

        private StringRes() {
    }
}
