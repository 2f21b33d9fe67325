package unnamed;

/** Themes of the messenger's popups. */
public final class PopupMenuTheme {
    public static final int alertDialog = R.style.Calls_AlertDialog;

    private PopupMenuTheme() {
    }
}
