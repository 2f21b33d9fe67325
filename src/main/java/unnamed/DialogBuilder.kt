package unnamed

import android.app.Activity
import android.app.AlertDialog

/** A dialog of up to three actions under a title: each item runs its action when tapped. */
class DialogBuilder(private val activity: Activity) {
    private val items = mutableListOf<Pair<Int, () -> Unit>>()
    private var title = 0

    fun primary(text: Int, action: () -> Unit) = apply { items += text to action }

    fun secondary(text: Int, action: () -> Unit) = apply { items += text to action }

    /** [enabled]: false leaves the item out. */
    fun tertiary(text: Int, enabled: Boolean, action: () -> Unit) = apply { if (enabled) items += text to action }

    fun title(text: Int) = apply { title = text }

    fun build(): AlertDialog = AlertDialog.Builder(activity, Ids.dialogTheme)
        .setTitle(title)
        .setItems(items.map { activity.getString(it.first) }.toTypedArray()) { _, which -> items[which].second() }
        .create()
}
