/*
 * Decides whether more hardware bitmaps may be allocated by counting this process's open file
 * descriptors, and caches the answer between recounts.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import java.io.File

object FileDescriptorCounter {
    private const val MAX_FD_ALLOWED = 800
    private const val REFRESH_DELTA_MS = 30_000
    private const val MIN_REFRESH_CALLS = 30

    private val fdDir = File("/proc/self/fd")
    /**
     * Starts at the threshold, so the first call always recounts.
     */
    private var callCount = MIN_REFRESH_CALLS
    private var lastCheckMillis: Long = SystemClock.uptimeMillis()
    private var lastResult = true

    // Recount only every MIN_REFRESH_CALLS calls or after REFRESH_DELTA_MS has passed.
    private fun shouldRecount() = callCount++ >= MIN_REFRESH_CALLS || SystemClock.uptimeMillis() > lastCheckMillis + REFRESH_DELTA_MS

    /**
     * Synchronized because the counters and the cached result are shared by every caller.
     */
    @Synchronized
    fun isAllocationAllowed(logger: LogSink?): Boolean {
        if (shouldRecount()) {
            callCount = 0
            lastCheckMillis = SystemClock.uptimeMillis()
            // A null listing counts as zero descriptors and allows allocation; the limit is
            // strict, so 799 passes and 800 fails.
            val length = fdDir.list()?.size ?: 0
            lastResult = length < MAX_FD_ALLOWED
            if (!lastResult && logger != null && logger.level <= Log.WARN) {
                logger.log("FileDescriptorCounter", Log.WARN, "Unable to allocate more hardware bitmaps. Number of used file descriptors: $length", null)
            }
        }
        return lastResult
    }
}
