package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Date

/** Dates as the messenger's lists show them. */
class DateFormatter(private val context: Context) {
    /** A chat list's date: the time for today, else the day. */
    fun formatDateForChatList(date: Date): String =
        if (DateUtils.isToday(date.time)) DateFormat.getTimeFormat(context).format(date)
        else DateFormat.getDateFormat(context).format(date)
}
