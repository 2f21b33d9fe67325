package unnamed

import android.view.View
import com.yandex.messaging.R

/** What a shown view stands for (a kind and its id), kept on the view for the log of what was shown. */
data class LogEntry(val type: String, val id: String) {
    companion object {
        @JvmStatic
        fun attach(target: View, entry: LogEntry) = target.setTag(R.id.shared_utils_log_entry, entry)
    }
}
