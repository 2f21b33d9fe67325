package unnamed

import android.content.Context
import android.text.format.DateUtils
import com.yandex.messaging.R

/** A user's last-seen time as the status line shows it, relative to now. */
class LastSeenDateFormatter {
    fun format(context: Context, lastSeen: Long): String {
        if (lastSeen <= 0) return ""
        val now = System.currentTimeMillis()
        if (now - lastSeen < DateUtils.MINUTE_IN_MILLIS) return context.getString(R.string.messaging_ui_last_seen_just_now)
        val relative = DateUtils.getRelativeTimeSpanString(lastSeen, now, DateUtils.MINUTE_IN_MILLIS)
        return context.getString(R.string.messaging_ui_last_seen, relative)
    }
}
