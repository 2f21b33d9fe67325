package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs [onFinish] once on the main thread when [durationMs] have passed since [start], unless
 * [cancel] comes first. A new start restarts the count.
 */
class CountdownTimer(
    private val clock: Clock,
    private val durationMs: Long,
    private val onFinish: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { onFinish() }
    var startedAt: Long = -1L
        private set

    fun start() {
        handler.removeCallbacks(finish)
        startedAt = clock.elapsedRealtime()
        handler.postDelayed(finish, durationMs)
    }

    fun cancel() {
        handler.removeCallbacks(finish)
        startedAt = -1L
    }
}
