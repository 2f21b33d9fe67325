/*
 * Gives the messaging library's view ids, from com.yandex.messaging.R.id, the names the screens'
 * code reads. Every field is a static int copied from one R.id field, and the fields are grouped
 * by screen. A screen looks a field up under its root view in one of two ways. ViewInflater.find
 * throws an IllegalStateException naming the resource if no view carries the id.
 * ViewUtils.findViewAndCast passes on findViewById's null. Nothing checks that an id is in the
 * layout a screen inflates, so a view moved to another layout is missed only at lookup.
 */
package unnamed;

/** The messenger's view ids under the names its code reads. */
public final class ViewIds {
    /**
     * These are the chat header's views, named after their R.id with the messaging_ui_chat_ prefix
     * dropped, so search the layouts for the prefixed name, not the field name.
     */
    public static final int chatTitle = com.yandex.messaging.R.id.messaging_ui_chat_title;
    public static final int chatStatus = com.yandex.messaging.R.id.messaging_ui_chat_status;
    public static final int chatAvatar = com.yandex.messaging.R.id.messaging_ui_chat_avatar;
    public static final int chatProgress = com.yandex.messaging.R.id.messaging_ui_chat_progress;
    /**
     * These two keep the library's id names as they are, so the field and the layout id read
     * alike.
     */
    public static final int message_content = com.yandex.messaging.R.id.message_content;
    public static final int timeline_message_container = com.yandex.messaging.R.id.timeline_message_container;

    /** The message menu's views under the names MessageMenuBrick binds them by (each row is labelled by the action the menu puts there). */
    public static final int menu_reply = com.yandex.messaging.R.id.messaging_ui_menu_block;
    public static final int menu_mute = com.yandex.messaging.R.id.messaging_ui_menu_reply;
    public static final int menu_share = com.yandex.messaging.R.id.messaging_ui_menu_thread_reply;
    public static final int menu_forward = com.yandex.messaging.R.id.messaging_ui_menu_thread_show;
    public static final int menu_report = com.yandex.messaging.R.id.messaging_ui_menu_forward;
    public static final int menu_copy = com.yandex.messaging.R.id.messaging_ui_menu_revote;
    public static final int menu_copy_link = com.yandex.messaging.R.id.messaging_ui_menu_hide;
    public static final int menu_edit = com.yandex.messaging.R.id.messaging_ui_menu_copy_link;
    public static final int menu_hide = com.yandex.messaging.R.id.messaging_ui_menu_edit;
    public static final int menu_pin = com.yandex.messaging.R.id.messaging_ui_menu_delete;
    public static final int menu_mark_unread = com.yandex.messaging.R.id.messaging_ui_menu_pin;
    public static final int menu_favorite = com.yandex.messaging.R.id.messaging_ui_menu_cancel;
    public static final int menu_cancel = com.yandex.messaging.R.id.messaging_ui_menu_retry;
    public static final int menu_select = com.yandex.messaging.R.id.messaging_ui_menu_report;
    public static final int menu_delete = com.yandex.messaging.R.id.messaging_ui_menu_copy;
    public static final int menu_remove = com.yandex.messaging.R.id.messaging_ui_menu_share;
    public static final int menu_save = com.yandex.messaging.R.id.messaging_ui_menu_select;
    public static final int menu_download = com.yandex.messaging.R.id.messaging_ui_menu_download;
    public static final int menu_read_toggle = com.yandex.messaging.R.id.messaging_ui_menu_star;
    /**
     * The menu's title, message text and header keep the name that follows the messaging_ui_menu_
     * prefix.
     */
    public static final int menu_title = com.yandex.messaging.R.id.messaging_ui_menu_title;
    public static final int menu_message_text = com.yandex.messaging.R.id.messaging_ui_menu_message_text;
    public static final int menu_header = com.yandex.messaging.R.id.messaging_ui_menu_header;
    /**
     * This one is renamed: the layout id is messaging_ui_menu_reactions_slot, while the field says
     * reactions_chooser_slot.
     */
    public static final int reactions_chooser_slot = com.yandex.messaging.R.id.messaging_ui_menu_reactions_slot;
    /** The frame a BaseDialog puts its content in. */
    public static final int dialog_root = com.yandex.messaging.R.id.messaging_ui_dialog_root;

    /** The chat input's emoji and sticker panel: its pager and its tabs. */
    public static final int KEYBOARD_PAGER = com.yandex.messaging.R.id.messaging_ui_panel_pager;
    /**
     * These are upper-case like constants, unlike most fields here; in the layouts they are
     * messaging_ui_panel_pager and messaging_ui_panel_tabs.
     */
    public static final int KEYBOARD_TABS = com.yandex.messaging.R.id.messaging_ui_panel_tabs;

    /**
     * Only static ids live here, so the private constructor keeps other code from creating an
     * instance.
     */
    private ViewIds() {
    }

    /** The call screen's views (CallScreen) and its call information (CallInfoView). */
    public static final int calls_controls = com.yandex.messaging.R.id.calls_controls;
    /**
     * Each call control has its own id, so paired states such as enable and disable camera, or
     * mute and unmute microphone, are two views, each looked up on its own.
     */
    public static final int calls_remote_user = com.yandex.messaging.R.id.calls_remote_user;
    public static final int calls_info = com.yandex.messaging.R.id.calls_info;
    public static final int calls_local_video_view = com.yandex.messaging.R.id.calls_local_video_view;
    public static final int calls_no_video_placeholder = com.yandex.messaging.R.id.calls_no_video_placeholder;
    public static final int calls_end_and_close = com.yandex.messaging.R.id.calls_end_and_close;
    public static final int calls_end_and_open_chat = com.yandex.messaging.R.id.calls_end_and_open_chat;
    public static final int calls_toggle_video = com.yandex.messaging.R.id.calls_toggle_video;
    public static final int calls_switch_camera_button = com.yandex.messaging.R.id.calls_switch_camera_button;
    public static final int calls_enable_camera = com.yandex.messaging.R.id.calls_enable_camera;
    public static final int calls_disable_camera = com.yandex.messaging.R.id.calls_disable_camera;
    public static final int calls_mute_microphone = com.yandex.messaging.R.id.calls_mute_microphone;
    public static final int calls_unmute_microphone = com.yandex.messaging.R.id.calls_unmute_microphone;
    /**
     * The four audio output choices (earpiece, speaker, bluetooth, headphones) are likewise four
     * separate ids.
     */
    public static final int calls_earpiece = com.yandex.messaging.R.id.calls_earpiece;
    public static final int calls_speaker = com.yandex.messaging.R.id.calls_speaker;
    public static final int calls_bluetooth = com.yandex.messaging.R.id.calls_bluetooth;
    public static final int calls_headphones = com.yandex.messaging.R.id.calls_headphones;
    public static final int calls_ongoing_group = com.yandex.messaging.R.id.calls_ongoing_group;
    public static final int calls_incoming_group = com.yandex.messaging.R.id.calls_incoming_group;
    public static final int calls_exit_fullscreen = com.yandex.messaging.R.id.calls_exit_fullscreen;
    public static final int calls_accept = com.yandex.messaging.R.id.calls_accept;
    /**
     * CallInfoView's three views carry short upper-case names. TITLE differs from the settings
     * card's title field only by case, so the two are easy to swap by mistake.
     */
    public static final int ICON = com.yandex.messaging.R.id.calls_info_icon;
    public static final int TITLE = com.yandex.messaging.R.id.calls_info_title;
    public static final int DURATION = com.yandex.messaging.R.id.calls_info_duration;

    /** The image viewer's views (ImageViewer.ViewerHolder; layout image_viewer_layout). */
    public static final int image_viewer_toolbar = com.yandex.messaging.R.id.messaging_app_image_viewer_image_viewer_toolbar;
    /**
     * Every image viewer id has the messaging_app_image_viewer_ prefix in R.id. The fields drop
     * it, leaving short names such as reply, forward, share or pin. These are separate ids from
     * the message menu's menu_ fields and must not be confused with them.
     */
    public static final int view_pager = com.yandex.messaging.R.id.messaging_app_image_viewer_view_pager;
    public static final int transition_image = com.yandex.messaging.R.id.messaging_app_image_viewer_transition_image;
    public static final int action_bar = com.yandex.messaging.R.id.messaging_app_image_viewer_action_bar;
    public static final int reply = com.yandex.messaging.R.id.messaging_app_image_viewer_reply;
    public static final int forward = com.yandex.messaging.R.id.messaging_app_image_viewer_forward;
    public static final int resend = com.yandex.messaging.R.id.messaging_app_image_viewer_resend;
    public static final int show_message = com.yandex.messaging.R.id.messaging_app_image_viewer_show_message;
    public static final int download = com.yandex.messaging.R.id.messaging_app_image_viewer_download;
    public static final int share = com.yandex.messaging.R.id.messaging_app_image_viewer_share;
    public static final int pin = com.yandex.messaging.R.id.messaging_app_image_viewer_pin;
    public static final int go_back = com.yandex.messaging.R.id.messaging_app_image_viewer_go_back;
    public static final int remove = com.yandex.messaging.R.id.messaging_app_image_viewer_remove;
    public static final int from = com.yandex.messaging.R.id.messaging_app_image_viewer_from;
    public static final int send_time = com.yandex.messaging.R.id.messaging_app_image_viewer_send_time;
    /** The tags of a sticker's view in the panel: its sticker id and its emoji text. */
    public static final int stickerIdTag = com.yandex.messaging.R.id.messaging_core_sticker_id_tag;
    /**
     * These serve as keys for View.setTag(int, Object), which throws IllegalArgumentException for
     * a key that is not an application resource id; being R.id values, they are valid keys.
     */
    public static final int stickerTextTag = com.yandex.messaging.R.id.messaging_core_sticker_text_tag;
    /** The row of a message the global search found. */
    public static final int global_search_message_avatar = com.yandex.messaging.R.id.shared_utils_search_message_avatar;
    /**
     * The field prefix global_search_message_ stands for the layout ids'
     * shared_utils_search_message_ prefix.
     */
    public static final int global_search_message_title = com.yandex.messaging.R.id.shared_utils_search_message_title;
    public static final int global_search_message_text = com.yandex.messaging.R.id.shared_utils_search_message_text;
    public static final int global_search_message_date = com.yandex.messaging.R.id.shared_utils_search_message_date;
    /** The settings screen (SettingsUi): its item slots, named by the slots that hold them, and its own rows. */
    public static final int settingsHeaderSlot = com.yandex.messaging.R.id.settings_header_slot;
    /**
     * Each slot is a settingsXxxSlot field over the R.id settings_xxx_slot, and the three buttons
     * at the end follow the same pattern with _button.
     */
    public static final int settingsTitleSlot = com.yandex.messaging.R.id.settings_title_slot;
    public static final int settingsAvatarSlot = com.yandex.messaging.R.id.settings_avatar_slot;
    public static final int settingsNameSlot = com.yandex.messaging.R.id.settings_name_slot;
    public static final int settingsPhoneSlot = com.yandex.messaging.R.id.settings_phone_slot;
    public static final int settingsEmailSlot = com.yandex.messaging.R.id.settings_email_slot;
    public static final int settingsLoginSlot = com.yandex.messaging.R.id.settings_login_slot;
    public static final int settingsPasswordSlot = com.yandex.messaging.R.id.settings_password_slot;
    /**
     * settingsLogoutSlot and settingsLogoutButton are different ids, so looking up one in place of
     * the other finds a different view or none.
     */
    public static final int settingsLogoutSlot = com.yandex.messaging.R.id.settings_logout_slot;
    public static final int settingsDeleteSlot = com.yandex.messaging.R.id.settings_delete_slot;
    public static final int settingsExitButton = com.yandex.messaging.R.id.settings_exit_button;
    public static final int settingsProfileButton = com.yandex.messaging.R.id.settings_profile_button;
    public static final int settingsLogoutButton = com.yandex.messaging.R.id.settings_logout_button;
    /** The settings' discovery switches (ProfileZeroScreen). */
    public static final int discovery_switch = com.yandex.messaging.R.id.discovery_switch;
    /**
     * These two keep the R.id names unchanged.
     */
    public static final int user_suggest_switch = com.yandex.messaging.R.id.user_suggest_switch;
    /** The settings' header card (CardActionController). */
    public static final int card_image = com.yandex.messaging.R.id.settings_card_image;
    /**
     * The card fields drop the settings_ prefix of their R.id names, as card_image does for
     * settings_card_image.
     */
    public static final int card_text = com.yandex.messaging.R.id.settings_card_text;
    public static final int card_progress = com.yandex.messaging.R.id.settings_card_progress;
    public static final int card_content = com.yandex.messaging.R.id.settings_card_content;
    public static final int card_retry = com.yandex.messaging.R.id.settings_card_retry;
    public static final int card_close = com.yandex.messaging.R.id.settings_card_close;
    public static final int card_open = com.yandex.messaging.R.id.settings_card_open;
    /**
     * title and content are the card's own views. content reads settings_card_body, so search the
     * layouts for body, not content. Don't confuse content with message_content, or title with
     * TITLE.
     */
    public static final int title = com.yandex.messaging.R.id.settings_card_title;
    public static final int content = com.yandex.messaging.R.id.settings_card_body;
    /** The group chooser (ChatCreateChooserBrick): its slots, its submit button and hint. */
    public static final int toolbar_slot = com.yandex.messaging.R.id.toolbar_slot;
    /**
     * The chooser's ids keep the library's names unchanged.
     */
    public static final int user_list_slot = com.yandex.messaging.R.id.user_list_slot;
    public static final int user_carousel_slot = com.yandex.messaging.R.id.user_carousel_slot;
    public static final int submit_button = com.yandex.messaging.R.id.submit_button;
    public static final int submit_hint = com.yandex.messaging.R.id.submit_hint;
    /** The chat list's row (MessageViewHolder2; its name is the shared title id above). */
    public static final int avatar = com.yandex.messaging.R.id.chat_list_item_avatar;
    /**
     * The chat list row's fields mostly drop the chat_list_item_ prefix, as contentTextView does
     * for chat_list_item_content_text_view. The row's avatar field is distinct from chatAvatar and
     * global_search_message_avatar.
     */
    public static final int contentTextView = com.yandex.messaging.R.id.chat_list_item_content_text_view;
    /**
     * typingText and typingIndicator read R.id names with no chat list prefix: typing_text and
     * typing_indicator.
     */
    public static final int typingText = com.yandex.messaging.R.id.typing_text;
    public static final int typingIndicator = com.yandex.messaging.R.id.typing_indicator;
    public static final int counterTextView = com.yandex.messaging.R.id.chat_list_item_counter_text_view;
    public static final int timeTextView = com.yandex.messaging.R.id.chat_list_item_time_text_view;
    /**
     * messageStatus reads chat_list_message_status, which lacks the _item_ that its neighbours'
     * ids have.
     */
    public static final int messageStatus = com.yandex.messaging.R.id.chat_list_message_status;
    /**
     * The error and mentions indicators keep the chat_list_item_ prefix in R.id, like the counter
     * and time views.
     */
    public static final int errorIndicator = com.yandex.messaging.R.id.chat_list_item_error_indicator;
    public static final int mentionsIndicator = com.yandex.messaging.R.id.chat_list_item_mentions_indicator;
}
