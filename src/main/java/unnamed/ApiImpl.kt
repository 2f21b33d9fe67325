package unnamed

import android.content.ClipData
import android.content.ClipboardManager

/**
 * The clipboard controller on the system clipboard manager (null where the device has none).
 */
class ApiImpl(private val clipboardManager: ClipboardManager?) : Api {

    override fun copy(label: String, text: String) {
        clipboardManager?.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
