package unnamed;

/** The call screens' styles under the names their code reads. */
public final class Ids {
    /** The theme of the call screen's dialogs. */
    public static final int calls_dialog_theme = com.yandex.messaging.R.style.Calls_AlertDialog;

    private Ids() {
    }
}
