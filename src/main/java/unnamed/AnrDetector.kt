/*
 * Polls every 500 ms on one background thread to see whether the system lists this app's process
 * as not responding. When it does, and the main thread is blocked with a stack different from the
 * last one sent, it sends a report with the system's short message and that stack.
 * startAnrMonitoring schedules AnrCheckTask, which gets the ActivityManager and passes it to
 * checkAnrState. Every stage first checks SafeExecutionHelper.isDisabled and passes its throwables
 * to handleThrowable.
 */
package unnamed

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrDetector {

    private val uid: Int = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * The last stack sent, so a stack that stays the same through one hang is reported only once.
     */
    private var lastReportedMessage: String = ""

    @JvmStatic
    fun startAnrMonitoring() {
        if (SafeExecutionHelper.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            // The first check runs at once. Each call adds another schedule on the same thread, so
            // calling this twice runs the check twice per period.
            scheduler.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, AnrDetector::class.java)
        }
    }

    private val checkTask: Runnable = AnrCheckTask

    @JvmStatic
    private fun checkAnrState(manager: ActivityManager?) {
        if (SafeExecutionHelper.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            // A null manager or a null list ends this check without a report.
            val processList = manager?.getProcessesInErrorState() ?: return
            for (process in processList) {
                // Entries for other processes are skipped, so only this app's uid counts.
                if (process.uid != uid) {
                    continue
                }

                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    val mainThread = Looper.getMainLooper().thread
                    val curStack = ThreadStacks.dump(mainThread)
                    // A repeated stack or an unblocked main thread sends nothing, even while the
                    // ANR condition holds.
                    if (curStack != lastReportedMessage && ThreadStacks.isBlocked(mainThread)) {
                        lastReportedMessage = curStack
                        AnrReport.report(
                            process.shortMsg,
                            curStack
                        ).send()
                    }
                }
            }
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, AnrDetector::class.java)
        }
    }

    private object AnrCheckTask : Runnable {

        override fun run() {
            if (SafeExecutionHelper.isDisabled(this)) {
                return
            }

            try {
                // A failed cast or lookup is an Exception and is dropped without a trace below;
                // only other Throwables, such as Errors, reach handleThrowable.
                checkAnrState(
                    AppContextHolder.get()
                        .getSystemService("activity") as ActivityManager
                )
            } catch (e: Exception) {
                // Exceptions are deliberately ignored.
            } catch (e: Throwable) {
                SafeExecutionHelper.handleThrowable(e, this)
            }
        }
    }


}
