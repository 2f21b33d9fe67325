/*
 * Decides whether an incoming call push can be accepted by running a fixed sequence of checks and
 * returning the first reason it cannot, or null if every check passes. Each check is preceded by
 * an analytics event naming the step, and the checks run in order: duplicate push, app
 * notifications, call channel, current call, meeting ringing, active meeting, cellular call, media
 * session. The guid cache is filled by a collector on the current call flow, so it and the checks
 * share state.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.yandex.messaging.internal.entities.message.calls.CallingMessage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CallsAvailabilityChecker(
    logicHandler: Handler,
    private val cellularCallObservable: CellularCallObservable,
    private val mediaSessionFactory: BrickProvider<MediaSessionFactory?>,
    private val callHolder: CallHolder,
    private val ringingCallsNotificationChannel: NotificationUserSettings,
    private val analytics: Analytics2,
    profileScope: ProfileScope,
    private val meetingsInteractor: TelemostController.CallFeatures,
    private val experimentConfig: ChatStorage,
) {

    /**
     * Holds up to 10 recent call guids; only true is ever stored, so a hit means the guid belonged
     * to a call that became current.
     */
    private val callCache: LruCache<String, Boolean> = LruCache(10)

    init {
        // The checker must be created on the logic thread
        val expectedLooper = logicHandler.looper
        val currentLooper = Looper.myLooper()
        if (!Assertions.isDisabled()) {
            Assertions.assertSame("Oh no why", expectedLooper, currentLooper)
        }
    }

    /**
     * Runs for the lifetime of the profile scope; each non-null current call records its guid, so
     * a delayed duplicate push still counts as handled after the call has ended.
     */
    init {
        callHolder.currentCall
            .onEach { call ->
                call?.let {
                    callCache.put(it.details.guid, true)
                }
            }
            .launchIn(profileScope)
    }

    /**
     * Returns a CallsAvailability naming the first failed check, or null when the call can be
     * accepted; checks run in a fixed order, so a duplicate push is reported as handled even if
     * notifications are also disabled.
     */
    fun checkCallsAvailability(message: CallingMessage): CallsAvailability? {
        /**
         * Здесь выполняются все проверки, при которых мы не можем принять звонок.
         * Если проверка не прошла, то мы вернем ответ, иначе ничего не возвращаем.
         */
        val callGuid: String = message.callGuid

        // The duplicate check comes before any step is logged, so handled guids produce no
        // check-step events.
        if (callCache.get(callGuid) == true) {
            // Могли прийти дублирующие push уведомления
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "Already handled callGuid=$callGuid, probably delayed push message")
            }
            return CallsAvailability.CallHandledResult
        }

        // The last step logged for a guid shows where the check sequence stopped.
        logCheckStep(callGuid, CHECK_STEP_NOTIFICATIONS)

        if (ringingCallsNotificationChannel.areAppNotificationsDisabled()) {
            return CallsAvailability.NotificationsDisabledResult
        }

        if (ringingCallsNotificationChannel.isCallChannelDisabled()) {
            return CallsAvailability.IncomingNotificationsDisabledResult
        }

        logCheckStep(callGuid, CHECK_STEP_ACTIVE_CALL)

        val callGuidOnActiveCall = callHolder.currentCall.value?.details?.guid
        if (callGuidOnActiveCall != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "We already have a call")
            }
            // A current call with the same guid yields a non-busy result; any other current call
            // is busy.
            return if (callGuidOnActiveCall == callGuid) {
                CallsAvailability.ThisCallResult
            } else {
                CallsAvailability.ActiveCallResult
            }
        }

        logCheckStep(callGuid, CHECK_STEP_MEETING_RINGING)
        if (meetingsInteractor.isEnabled) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "We already have a meeting ringing")
            }
            return CallsAvailability.ActiveMeetingRingingResult
        }

        logCheckStep(callGuid, CHECK_STEP_ACTIVE_MEETING)
        // An active meeting blocks the call only when the experiment config does not allow calls
        // during meetings, whereas the ringing check above blocks unconditionally.
        if (meetingsInteractor.isActive && !ChatChecks.allowsCallDuringMeeting(experimentConfig)) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "We already have a meeting")
            }
            return CallsAvailability.ActiveMeetingResult
        }

        logCheckStep(callGuid, CHECK_STEP_CELLULAR_CALL)

        if (cellularCallObservable.isCellularCallActive()) {
            return CallsAvailability.CellularCallResult
        }

        logCheckStep(callGuid, CHECK_STEP_MEDIA_SESSION)
        if (mediaSessionFactory.get() == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "MediaSessionFactory is null, rtc-media-impl dependency not added")
            }
            return CallsAvailability.NoMediaSessionResult
        }

        return null
    }

    private fun logCheckStep(callGuid: String, step: String) {
        analytics.reportEvent(
            CHECK_STEP_EVENT,
            CALL_GUID_PARAM, callGuid,
            CHECK_STEP_PARAM, step,
        )
    }

    /**
     * isBusy is true only for conflicts with another call, meeting or cellular call; configuration
     * problems, this same call and already handled calls are not busy.
     */
    sealed class CallsAvailability(val reason: String, val isBusy: Boolean) {
        object ThisCallResult : CallsAvailability("has this call", false)
        object ActiveCallResult : CallsAvailability("has active call", true)
        object ActiveMeetingResult : CallsAvailability("has active meeting", true)
        object ActiveMeetingRingingResult : CallsAvailability("has active meeting ringing", true)
        object CellularCallResult : CallsAvailability("has cellular call", true)
        object NoMediaSessionResult : CallsAvailability("no media session", false)
        object NotificationsDisabledResult : CallsAvailability("notifications disabled", false)
        object IncomingNotificationsDisabledResult : CallsAvailability("incoming notifications disabled", false)
        object CallHandledResult : CallsAvailability("call handled", false)
    }

    private companion object {
        const val TAG = "CallsAvailabilityChecker"

        const val CHECK_STEP_EVENT = "tech_call_check"

        const val CALL_GUID_PARAM = "call_guid"
        const val CHECK_STEP_PARAM = "check_step"

        const val CHECK_STEP_NOTIFICATIONS = "notifications"
        const val CHECK_STEP_ACTIVE_CALL = "active call"
        const val CHECK_STEP_MEETING_RINGING = "active meeting ringing"
        const val CHECK_STEP_ACTIVE_MEETING = "active meeting"
        const val CHECK_STEP_CELLULAR_CALL = "cellular call"
        const val CHECK_STEP_MEDIA_SESSION = "media session"
    }

}
