package unnamed

import android.app.Activity
import android.app.AlertDialog

/** A dialog that asks to confirm an action: title, message, a positive and a negative button. */
class ConfirmDialogBuilder(activity: Activity, theme: Int) {
    private val builder = AlertDialog.Builder(activity, theme)

    fun setTitle(title: Int) = apply { builder.setTitle(title) }

    fun setMessage(message: Int) = apply { builder.setMessage(message) }

    fun setPositiveButton(text: Int, action: () -> Unit) = apply { builder.setPositiveButton(text) { _, _ -> action() } }

    fun setNegativeButton(text: Int, action: () -> Unit) = apply { builder.setNegativeButton(text) { _, _ -> action() } }

    fun show(): AlertDialog = builder.show()
}
