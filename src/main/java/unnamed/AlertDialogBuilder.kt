package unnamed

import android.content.Context
import android.content.DialogInterface

/**
 * Thin wrapper over the appcompat AlertDialog.Builder. Setters return this so calls chain.
 */
class AlertDialogBuilder(context: Context) {
    private val builder = androidx.appcompat.app.AlertDialog.Builder(context)

    fun create(): AlertDialogWrapper {
        return AlertDialogWrapper(builder.create())
    }

    fun setMessage(messageId: Int): AlertDialogBuilder {
        builder.setMessage(messageId)
        return this
    }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        builder.setNegativeButton(textId, listener)
        return this
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        builder.setPositiveButton(textId, listener)
        return this
    }

    fun show(): AlertDialogWrapper {
        // Each call builds a new dialog, so calling show twice shows two dialogs.
        val dialog = create()
        dialog.show()
        return dialog
    }
}
