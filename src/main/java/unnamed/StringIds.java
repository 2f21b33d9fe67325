package unnamed;

/** The messenger's string resources under the names its code reads. */
public final class StringIds {
    public static final int unsupportedMessageText = com.yandex.messaging.R.string.messaging_core_unsupported_message_text;
    /** The chat list's preview of a hidden, a deleted and a moderated out message. */
    public static final int moderation_action_hide_text = com.yandex.messaging.R.string.message_hidden_by_moderation;
    public static final int removed_message_text = com.yandex.messaging.R.string.messaging_ui_message_removed;
    public static final int moderated_out_message_text = com.yandex.messaging.R.string.messaging_ui_message_moderated_out;
    /** The ticker of a chat's notification: who wrote. */
    public static final int notificationTicker = com.yandex.messaging.R.string.messaging_core_notification_ticker;
    public static final int notification_ticker = notificationTicker;
    /** The ticker of a group chat's notification: where it was written. */
    /** The ticker of a meeting's start in a chat. */
    public static final int meetingStartTicker = com.yandex.messaging.R.string.messaging_core_notification_meeting_ticker;
    public static final int groupTicker = com.yandex.messaging.R.string.messaging_core_notification_group_ticker;
    /** The call notification's texts and actions. */
    public static final int call_audio = com.yandex.messaging.R.string.calls_notification_audio;
    public static final int call_video = com.yandex.messaging.R.string.calls_notification_video;
    public static final int call_outgoing = com.yandex.messaging.R.string.calls_notification_outgoing;
    public static final int call_incoming = com.yandex.messaging.R.string.calls_notification_incoming;
    public static final int call_accept = com.yandex.messaging.R.string.calls_notification_accept;
    public static final int call_decline = com.yandex.messaging.R.string.calls_notification_decline;
    public static final int call_end = com.yandex.messaging.R.string.calls_notification_end;

    /** The create-poll screen's submit button: its label, and what it says while a poll can't be sent. */
    public static final int pollSubmit = com.yandex.messaging.R.string.messaging_app_poll_submit;
    public static final int pollQuestionEmpty = com.yandex.messaging.R.string.messaging_app_poll_question_empty;
    public static final int pollOptionTooLong = com.yandex.messaging.R.string.messaging_app_poll_option_too_long;
    public static final int pollOptionsEmpty = com.yandex.messaging.R.string.messaging_app_poll_options_empty;

    /** The star row of the message menu: for a starred message, and for one that is not. */
    public static final int read_toggle_when_read = com.yandex.messaging.R.string.messaging_ui_menu_starred_unset;
    public static final int read_toggle_when_unread = com.yandex.messaging.R.string.messaging_ui_menu_starred_set;

    /** The settings dialog after a refusal of the storage permission for good. */
    public static final int storagePermissionTitle = com.yandex.messaging.R.string.messaging_ui_storage_permission_title;
    public static final int storagePermissionMessage = com.yandex.messaging.R.string.messaging_ui_storage_permission_message;
    public static final int openSettings = com.yandex.messaging.R.string.messaging_ui_open_settings;

    /** The user profile's dialogs: the confirmation of a block, and the actions. */
    public static final int confirmTitle = com.yandex.messaging.R.string.contact_info_block_title;
    public static final int confirmMessage = com.yandex.messaging.R.string.contact_info_block_message;
    public static final int confirmPositive = com.yandex.messaging.R.string.contact_info_block;
    public static final int confirmNegative = com.yandex.messaging.R.string.contact_info_cancel;
    public static final int actionReport = com.yandex.messaging.R.string.contact_info_report;
    public static final int actionUnblock = com.yandex.messaging.R.string.contact_info_unblock;
    public static final int actionBlock = com.yandex.messaging.R.string.contact_info_block;
    public static final int chatActionsTitle = com.yandex.messaging.R.string.contact_info_actions_title;

    /** The chat info screen's members count row: its title in a chat and in a channel. */
    public static final int chatParticipantsTitle = com.yandex.messaging.R.string.chat_info_participants_title;
    public static final int channelParticipantsTitle = com.yandex.messaging.R.string.chat_info_channel_participants_title;

    private StringIds() {
    }

    /** The call screen's labels. */
    public static final int calls_audio_output = com.yandex.messaging.R.string.calls_audio_output;
    public static final int calls_earpiece = com.yandex.messaging.R.string.calls_earpiece;
    public static final int calls_speaker = com.yandex.messaging.R.string.calls_speaker;
    public static final int calls_pip_disabled_message = com.yandex.messaging.R.string.calls_pip_disabled_message;
    public static final int calls_open_settings = com.yandex.messaging.R.string.calls_open_settings;
    public static final int calls_cancel = com.yandex.messaging.R.string.calls_cancel;
    /** The image viewer's toast once an image is saved, and its share chooser's title. */
    public static final int image_saved = com.yandex.messaging.R.string.messaging_app_image_saved;
    public static final int share_image_title = com.yandex.messaging.R.string.messaging_app_share_image_title;
    /** The title of the pack of recently sent stickers. */
    public static final int RECENTS_STICKER_TITLE = com.yandex.messaging.R.string.messaging_core_recent_stickers_title;
    /** Who wrote a found message of the user's own. */
    public static final int messenger_own_message_prefix = com.yandex.messaging.R.string.messenger_own_message_prefix;
    /** The settings screen's title and its contacts permission texts. */
    public static final int settingsTitle = com.yandex.messaging.R.string.settings_title;
    public static final int readContactsPermissionExplanation = com.yandex.messaging.R.string.settings_contacts_permission_explanation;
    public static final int readContactsPermissionDenied = com.yandex.messaging.R.string.settings_contacts_permission_denied;
    public static final int permissionRequiredTitle = com.yandex.messaging.R.string.permission_required_title;
    /** The settings' header card's title and text. */
    public static final int card_title = com.yandex.messaging.R.string.settings_card_title;
    public static final int card_content = com.yandex.messaging.R.string.settings_card_body;
}
