/*
 * Collects dialog settings in one appcompat builder and turns them into an AlertDialog when create
 * or show is called.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Thin wrapper over the appcompat AlertDialog.Builder. Setters return this so calls chain; [builder]
 * is open for the buttons. A theme of -1 (or 0) keeps the context's dialog theme.
 */
class AlertDialogBuilder(context: Context, theme: Int) {
    constructor(context: Context) : this(context, -1)

    /**
     * Built once in the initializer and shared by every setter and create, so settings made after
     * a create call only affect dialogs created later.
     */
    val builder: AlertDialog.Builder =
        if (theme == -1 || theme == 0) AlertDialog.Builder(context) else AlertDialog.Builder(context, theme)

    /**
     * Each call builds a new dialog from the builder's current settings.
     */
    fun create(): AlertDialog {
        return builder.create()
    }

    fun setTitle(titleId: Int): AlertDialogBuilder {
        builder.setTitle(titleId)
        return this
    }

    fun setTitle(title: CharSequence?): AlertDialogBuilder {
        builder.setTitle(title)
        return this
    }

    fun setMessage(messageId: Int): AlertDialogBuilder {
        builder.setMessage(messageId)
        return this
    }

    fun setMessage(message: CharSequence?): AlertDialogBuilder {
        builder.setMessage(message)
        return this
    }

    fun setCancelable(cancelable: Boolean): AlertDialogBuilder {
        builder.setCancelable(cancelable)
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

    /**
     * Because it goes through create, calling show twice opens two separate dialogs.
     */
    fun show(): AlertDialog {
        val dialog = create()
        dialog.show()
        return dialog
    }
}
