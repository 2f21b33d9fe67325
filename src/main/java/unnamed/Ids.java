package unnamed;

/** The messenger screens' styles under the names their code reads. */
public final class Ids {
    /** The theme of the call screen's dialogs. */
    public static final int calls_dialog_theme = com.yandex.messaging.R.style.Calls_AlertDialog;

    /** The theme of the messenger's popup menus (MessagePopupMenu). */
    public static final int popupMenuTheme = com.yandex.messaging.R.style.Messaging_PopupMenuTheme;

    /** The theme of the user profile's dialogs. */
    public static final int dialogTheme = com.yandex.messaging.R.style.Messaging_AlertDialog;

    private Ids() {
    }
}
