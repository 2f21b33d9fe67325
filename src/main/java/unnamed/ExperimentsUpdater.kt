package unnamed

import com.yandex.passport.common.Clock
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import java.util.concurrent.TimeUnit

/**
 * Keeps the stored experiments fresh: [updateIfNeeded] starts a fetch of the experiments ([Command],
 * the fetch service's enqueue) when the stored ones are older than a day, unless a fetch was started
 * within the last hour. Times are the clock's elapsed real time, as the storage keeps them; a stored
 * time later than now (the device restarted since) counts as old.
 */
class ExperimentsUpdater(
    private val experimentsHolder: ExperimentsStorage,
    private val clock: Clock,
    private val command: Command,
) {

    /** Starts the fetch of the experiments in the background. */
    fun interface Command {
        fun enqueue()
    }

    /** True when a fetch was started. */
    @Synchronized
    fun updateIfNeeded(): Boolean {
        val now = clock.elapsedRealtime()
        if (isWithin(experimentsHolder.lastUpdatedTime, now, FRESH_PERIOD_MS)) return false
        if (isWithin(experimentsHolder.lastEnqueueTime, now, ENQUEUE_PERIOD_MS)) return false
        experimentsHolder.markEnqueued()
        command.enqueue()
        return true
    }

    private fun isWithin(time: Long, now: Long, period: Long): Boolean = time in 1..now && now - time < period

    private companion object {
        val FRESH_PERIOD_MS = TimeUnit.HOURS.toMillis(24)
        val ENQUEUE_PERIOD_MS = TimeUnit.HOURS.toMillis(1)
    }
}
