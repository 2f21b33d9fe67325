package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Tells [onIdle] (with the clock's time) once [timeoutMs] pass without a restart, on the main
 * thread. Each restart starts the wait anew; stop cancels it.
 */
class IdleTimer(
    private val clock: Clock,
    private val timeoutMs: Long,
    private val onIdle: (Long) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val idle = Runnable { onIdle(clock.currentMillis()) }

    fun restart() {
        handler.removeCallbacks(idle)
        handler.postDelayed(idle, timeoutMs)
    }

    fun stop() {
        handler.removeCallbacks(idle)
    }
}
