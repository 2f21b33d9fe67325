/*
 * Reports whether the messenger SDK reached a ready or failed connection state after a cold or hot
 * start, timed from start times held in the companion. tryLogConnection reports at once if the
 * current status qualifies. Otherwise it subscribes through the user scope, pipes statuses into a
 * channel and reports the first qualifying one, with a 20-second timeout. Each report zeroes the
 * matching start time, so later calls do nothing until it is set again. A successful cold start
 * also queues a frame-rate report three seconds later.
 */
package unnamed

import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class MessengerReadyLogger(userScopeBridge: ComponentScopeManager,
                           private val connectionStatusHolder: ConnectionStatusHolder,
                           private val analytics: Analytics2,
                           private val clock: Clock,
                           private val authorizeObservable: LoginOptions,
                           private val frameRateCalculator: FrameRateCalculator,
                           messengerHostServiceNameProvider: UserAgentProvider) {

    private val userScope = userScopeBridge
    private val handler = Handler()
    private val hostServiceName: String = messengerHostServiceNameProvider.getUserAgent()

    companion object {
        // Shared by all instances; zero means there is no pending start to report.
        private var coldStartTime = 0L
        private var hotStartTime = 0L
        fun setColdStartTime(startTime: Long) {
            coldStartTime = startTime
        }
        fun setHotStartTime(startTime: Long) {
            hotStartTime = startTime
        }
    }

    data class EventData(val eventName: String, val params: MutableMap<String, Any> = mutableMapOf(), val succeed: Boolean = false)

    enum class StartupType {
        COLD_START,
        HOT_START
    }

    private fun createEventWithReason(eventTemplate: String, reason: String): EventData {
        return EventData(eventTemplate, mutableMapOf<String, Any>("reason" to reason))
    }

    private fun buildEventData(status : ConnectionStatus, startupType : StartupType): EventData? {
        // Example: COLD_START yields qm_sdk_coldstart_ready or qm_sdk_coldstart_failed, and
        // HOT_START yields qm_sdk_ready or qm_sdk_failed.
        val eventTemplate = if (startupType == StartupType.COLD_START) "qm_sdk_coldstart" else "qm_sdk"

        val success = "${eventTemplate}_ready"
        val failure = "${eventTemplate}_failed"

        // Statuses other than these four give null, so reportConnection returns false and the
        // caller keeps waiting.
        return when {
            status == ConnectionStatus.Ready -> EventData(success, succeed = true)
            status == ConnectionStatus.NoNetwork -> createEventWithReason(failure, "NO_NETWORK")
            status == ConnectionStatus.BootstrapError -> createEventWithReason(failure, "BOOTSTRAP_ERROR")
            status == ConnectionStatus.HistoryError -> createEventWithReason(failure, "HISTORY_ERROR")
            else -> null
        }
    }

    private fun getStatusChannel(parentScope: CoroutineScope): Channel<ConnectionStatus> {
        val channel = Channel<ConnectionStatus>()
        // The scope reuses the parent's context including its Job, so cancelling it on close also
        // cancels the coroutine that created the channel.
        val statusScope = CoroutineScope(parentScope.coroutineContext)
        val subscription = userScope.createScopedComponent { component -> collectStatuses(statusScope, channel, component) }
        // Closing the channel tears down both the subscription and the scope.
        channel.invokeOnClose {
            subscription.close()
            statusScope.cancel()
        }
        return channel
    }

    private fun collectStatuses(scope: CoroutineScope, channel: Channel<ConnectionStatus>, component: UserComponent): Subscription {
        return component.connectionStatuses().subscribe { status ->
            scope.launch {
                channel.send(status)
            }
        }
    }

    private fun reportConnection(status : ConnectionStatus, startupType : StartupType, wait: Boolean) : Boolean {
        val eventData = buildEventData(status, startupType) ?: return false

        // Zero means the start was already reported or never set.
        if (startupType == StartupType.COLD_START && coldStartTime == 0L) return false
        if (startupType == StartupType.HOT_START && hotStartTime == 0L) return false

        // With wait true, which is the immediate check in tryLogConnection, the timing fields are
        // zero. Example: now 5000 and syncEndTime 4200 give syncEndToReportTime 800.
        eventData.params["syncTime"] = if (wait) 0L else connectionStatusHolder.syncTime()
        eventData.params["connectTime"] = if (wait) 0L else connectionStatusHolder.connectTime()
        eventData.params["syncTimeAccumulated"] = if (wait) 0L else connectionStatusHolder.syncTimeAccumulated()
        eventData.params["connectTimeAccumulated"] = if (wait) 0L else connectionStatusHolder.connectTimeAccumulated()
        eventData.params["syncEndToReportTime"] = if (wait) 0L else clock.now() - connectionStatusHolder.syncEndTime()

        if (startupType == StartupType.COLD_START) {
            Assertions.assertTrue(coldStartTime > 0)
            // Example: coldStartTime 1000 and now 3500 give waitTime 2500.
            eventData.params["waitTime"] = clock.now() - coldStartTime
            eventData.params["beforeConnectingTime"] = if (wait) 0L else connectionStatusHolder.connectingStartTime() - coldStartTime
            // Zeroing makes the start single-use for this type.
            coldStartTime = 0
            if (eventData.succeed) {
                scheduleFrameRateReport()
            } else {
                frameRateCalculator.cancel()
            }
        } else {
            Assertions.assertTrue(hotStartTime > 0)
            eventData.params["waitTime"] = clock.now() - hotStartTime
            eventData.params["beforeConnectingTime"] = if (wait) 0L else connectionStatusHolder.connectingStartTime() - hotStartTime
            hotStartTime = 0
        }
        eventData.params["hostName"] = hostServiceName
        eventData.params["authState"] = authorizeObservable.currentState(AuthStateRequest())
        analytics.reportEvent(eventData.eventName, eventData.params)
        return true
    }

    private fun scheduleFrameRateReport() {
        // Drops any earlier pending callback so that only one frame-rate report stays queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ reportFrameRate() }, 3000L)
    }

    private fun reportFrameRate() {
        val framesReport = frameRateCalculator.finish()
        // finish may yield null, and then nothing is sent.
        if (framesReport != null) {
            val params = HashMap<String, Any>()
            params.putAll(listOf("fpsLite" to framesReport.fpsLite(),
                    "fps" to framesReport.fps(),
                    "framesCount" to framesReport.framesCount(),
                    "refreshRate" to framesReport.refreshRate(),
                    "hostName" to hostServiceName,
                    "authState" to authorizeObservable.currentState(AuthStateRequest())))
            analytics.reportEvent("synchronization_framerate", params)
        }
    }

    fun tryLogConnection(startupType: StartupType): Job {

        if (startupType == StartupType.COLD_START) {
            if (coldStartTime == 0L) {
                return JobFactory.completed()
            }
        } else {
            if (hotStartTime == 0L) {
                return JobFactory.completed()
            }
        }

        // Tries the current status first; if it qualifies, the event goes out now with zero timing
        // fields.
        val reported = reportConnection(connectionStatusHolder.currentStatus(), startupType, true)

        if (reported) return JobFactory.completed()

        if (startupType == StartupType.COLD_START) {
            // Frame sampling runs only for cold starts; reportConnection later schedules or
            // cancels its report.
            if (!frameRateCalculator.isStarted()) {
                frameRateCalculator.start()
            }
        }

        // The returned Job lets callers cancel the wait.
        return MainScope().launch {
            val statuses = getStatusChannel(this)
            // Gives up waiting for a reportable status after 20 seconds
            val checkNotLoadingJob = launch {
                delay(20000L)
                statuses.close()
                frameRateCalculator.finish()
                handler.removeCallbacksAndMessages(null)
            }

            for (status in statuses) {
                // Any status, qualifying or not, stops the timeout, so the loop then waits with no
                // limit for a qualifying status or cancellation.
                checkNotLoadingJob.cancel()
                // A non-qualifying status returns false, and the loop waits for the next one.
                if (reportConnection(status, startupType, false)) {
                    statuses.close()
                    break
                }
            }
        }
    }
}
