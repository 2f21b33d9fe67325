package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Date

/**
 * Counts the time since a start (a call's): after [initialDelayMs], and then every [intervalMs],
 * tells [listener] the milliseconds passed, on the main thread, until stopped.
 */
class DurationTicker(
    private val clock: Clock,
    private val initialDelayMs: Long,
    private val intervalMs: Long,
    private val listener: (Long) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var start: Date? = null
    private val tick = object : Runnable {
        override fun run() {
            val since = start ?: return
            listener(clock.currentMillis() - since.time)
            handler.postDelayed(this, intervalMs)
        }
    }

    /** Starts counting from [start]; a running count starts over. */
    fun start(start: Date) {
        handler.removeCallbacks(tick)
        this.start = start
        handler.postDelayed(tick, initialDelayMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        start = null
    }
}
