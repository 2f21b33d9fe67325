package unnamed

import android.content.Context
import android.text.format.DateUtils
import java.util.concurrent.TimeUnit

/** A call's length as a call's record shows it: minutes and seconds, hours only when there are some. */
class DurationFormatter(private val context: Context) {
    fun formatDuration(durationMs: Long): String =
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(durationMs))
}
