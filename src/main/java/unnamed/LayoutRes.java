package unnamed;

/** The messenger's layouts under the names its code reads. */
public final class LayoutRes {
    public static final int chatToolbarContent = com.yandex.messaging.R.layout.messaging_ui_chat_toolbar_content;

    private LayoutRes() {
    }
}
