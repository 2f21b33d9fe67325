package unnamed;

/** The messenger's layouts under the names its code reads. */
public final class LayoutRes {
    public static final int chatToolbarContent = com.yandex.messaging.R.layout.messaging_ui_chat_toolbar_content;
    /** A row of the chat list. */
    public static final int chatItem = com.yandex.messaging.R.layout.messaging_ui_chat_item;

    private LayoutRes() {
    }
}
