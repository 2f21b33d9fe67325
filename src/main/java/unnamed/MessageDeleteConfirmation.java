package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to confirm the removal of messages: a dialog whose Delete runs onConfirmed; Cancel
 * (or leaving the dialog) removes nothing.
 */
public class MessageDeleteConfirmation {
    private final Context context;

    public MessageDeleteConfirmation(Context context) {
        this.context = context;
    }

    public void confirm(int count, Runnable onConfirmed) {
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getQuantityString(com.yandex.messaging.R.plurals.messaging_ui_delete_confirm, count, count))
                .setPositiveButton(com.yandex.messaging.R.string.messaging_ui_menu_delete, (dialog, which) -> onConfirmed.run())
                .setNegativeButton(com.yandex.messaging.R.string.messaging_ui_cancel, null)
                .show();
    }
}
