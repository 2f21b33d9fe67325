package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts text on the system clipboard. */
class ClipboardController(private val context: Context) {

    /** Copies [text] under [label]; false when the clipboard service is unavailable. */
    fun copy(label: CharSequence, text: CharSequence): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        return true
    }

    fun copyText(label: CharSequence, text: CharSequence): Boolean = copy(label, text)
}
