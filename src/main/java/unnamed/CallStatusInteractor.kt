/*
 * Keeps one observable call state for the profile, starting as null. A call listener sets it when
 * a call is dialed or starts, adds the start time and the chat's display name and icon as they
 * arrive, and clears it when the call ends, fails, is declined or is absent. Each showCallStatus
 * replaces the chat display subscription, so only one chat feeds name and icon updates. When the
 * profile is removed, reset drops the state and closes both subscriptions.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.yandex.messaging.internal.entities.message.calls.CallType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CallStatusInteractor(
    profileRemovedDispatcher: ProfileRemovedDispatcher,
    callsObservable: CallsObservable,
    private val displayChat: DisplayChatObservable,
    private val callHolder: CallHolder,
    dispatchers: Dispatchers2,
    profileCoroutineScope: ProfileCoroutineScope
) {

    private val mutableState = MutableStateFlow<CallState?>(null)
    val state: Flow<CallState?> = mutableState

    private var callSubscription: Subscription? = null
    private var displaySubscription: Subscription? = null

    init {

        // The call subscription and the profile-removal listener are set up inside the launched
        // coroutine, so callSubscription can still be null right after construction.
        profileCoroutineScope.launch(dispatchers.launchDispatcher()) {
            callSubscription = callsObservable.subscribe(CallListener())

            profileRemovedDispatcher.addListener {
                reset()
            }
        }
    }

    val status get() = mutableState.value

    fun hasStatus() = status != null

    private fun clear() {
        setStatus(null)
        // Only the display subscription is closed here; callSubscription stays open so later calls
        // are still tracked.
        displaySubscription?.close()
    }

    fun showCallStatus(
        chatRequest: ChatRequest,
        status: CallStatus = CallStatus.Default
    ) {
        setStatus(CallState(status, chatRequest))
        // The previous chat's display subscription is closed before the new one is made, so a late
        // update from the old chat cannot overwrite this state.
        displaySubscription?.close()
        displaySubscription = displayChat.subscribe(chatRequest, ChatSubscriptionMode.Display) { displayName, displayIcon ->
            updateDisplayChat(displayName, displayIcon)
        }
    }

    private fun onCallInfoUpdated(callInfo: CallInfo2) {
        // Only a non-null start time moves the state to Started; if there is no current state, the
        // copy is skipped and the state stays null.
        callInfo.run { startDatetime }?.also { startDatetime ->
            setStatus(status?.copy(status = CallStatus.Started(startDatetime)))
        }
    }

    private fun updateDisplayChat(
        displayName: String?,
        displayIcon: Drawable?
    ) {
        setStatus(status?.copy(displayName = displayName, displayIcon = displayIcon))
    }

    private fun reset() {
        setStatus(null)
        callSubscription?.close()
        callSubscription = null

        displaySubscription?.close()
        displaySubscription = null
    }

    private fun setStatus(callState: CallState?) {
        mutableState.value = callState
    }

    private inner class CallListener : CallsObservable.Listener {
        override fun onIncomingCallRinging(chatRequest: ChatRequest, callInfo: CallInfo2) {}

        override fun onCallStart(chatRequest: ChatRequest, callInfo: CallInfo2) {
            // An outgoing call already holds a Requested state from dialing, which is kept rather
            // than reset to Default; only the start time is then added.
            if (!hasStatus()) {
                showCallStatus(chatRequest)
            }
            onCallInfoUpdated(callInfo)
        }

        override fun onCallEnd(callGuid: String, withVideo: Boolean, callType: CallType) {
            clear()
        }

        override fun onCallInfo(callInfo: CallInfo2) {
            onCallInfoUpdated(callInfo)
        }

        override fun onCallFailure(exception: CallException) {
            clear()
        }

        override fun onCallDeclined() = clear()

        override fun onNoCall() = clear()

        override fun onOutgoingCallDialing(chatRequest: ChatRequest) {
            showCallStatus(chatRequest, CallStatus.Requested)
        }
    }
}
