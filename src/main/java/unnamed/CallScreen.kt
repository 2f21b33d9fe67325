/*
 * Drives the in-call screen of an activity. It inflates the call layout and wires its buttons to
 * callActions, and it keeps the views in step with call events from callsObservable, to which it
 * subscribes in onCreate and which it closes in onDestroyView. Starting or accepting a call first
 * goes through CallPermissionController; if a permission is missing, the call parameters are
 * parked there and permissionListener later routes back by the current callAction. During an
 * active call, an idle timer hides the controls. Picture-in-picture mode switches the video
 * scaling and hides the tracked views.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yandex.alicekit.core.views.BackHandlingFrameLayout
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import com.yandex.rtc.media.views.MediaSink
import com.yandex.rtc.media.views.ScalingType
import com.yandex.rtc.media.views.SurfaceVideoView
import com.yandex.rtc.media.views.TextureVideoView
import com.yandex.rtc.media.views.ViewDelegate
import unnamed.AudioDevice as CallAudioDevice

import java.util.concurrent.TimeUnit

/**
 * Every callback and lifecycle method that asserts the UI thread expects to be called on the main
 * thread. The call's state is spread across the flags below, currentCallInfo and callAction, and
 * callAction can change after construction.
 */
class CallScreen(
    private val activity: Activity,
    clock: Clock,
    permissionManager: Dependencies,
    experimentConfig: ChatStorage,
    private val chatRequest: ChatRequest,
    private val callsObservable: CallsObservable,
    private val navigationDelegate: NavigationDelegate,
    private val callRemoteUserBrick: RemoteUserBrick,
    private val callInfoBrick: CallInfoView,
    private val callActions: DataStore,
    private val callParams: CallParams?,
    private var callAction: CallAction,
    private val ongoingMeetingInteractor: OngoingMeetingInteractor
) : BaseBrick(), CallsObservable.Listener {

    private val pictureInPictureHelper = PictureInPictureHelper(activity)
    /**
     * Set to true by video or call activation; no code here sets it back to false. onCallEnd reads
     * it to decide whether the after-call navigation counts as a video call.
     */
    private var isVideoActive = false
    /**
     * Gates the idle timer, taps that toggle the controls, and picture-in-picture; only
     * callStateListener changes it.
     */
    private var isCallActive = false
    /**
     * Once set by onPause or onCallFailure, a later onCallEnd without video finishes after a delay
     * instead of at once.
     */
    private var isErrorPending = false
    private var callStateSubscription: Subscription? = null
    private var localVideoSubscription: Subscription? = null
    private var remoteVideoSubscription: Subscription? = null
    /**
     * Stays null until the first onCallInfo. Until then the headset hook, onNewIntent, audio-route
     * clicks and the audio buttons do nothing.
     */
    private var currentCallInfo: CallInfo2? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so that removeCallbacks in onDestroyView can cancel a finish
     * posted by onCallFailure or onCallEnd.
     */
    private val finishRunnable = Runnable { navigationDelegate.finish() }
    private val permissionListener = object : CallPermissionController.Listener {
        override fun onCallReady(params: CallParams) {
            // The same listener serves both flows. acceptCall and makeOutgoingCall record the
            // intended action in callAction, so a NONE action ignores the callback.
            when (callAction) {
                CallAction.MAKE_OUTGOING -> makeOutgoingCall(params)
                CallAction.ACCEPT_INCOMING -> acceptCall(params)
                CallAction.NONE -> {}
            }
        }

        override fun onPermissionsDenied() {
            navigationDelegate.finish()
        }

        override fun onCameraPermissionGranted() {
            // Once camera permission is granted, enableCamera now finds it held and enables the
            // camera.
            enableCamera()
        }
    }

    /**
     * Declared after permissionListener because property initializers run in order; placed above
     * it, the listener passed here would still be null.
     */
    private val permissionController = CallPermissionController(activity, permissionManager, permissionListener)

    // Hides the call controls once 10 seconds pass without interaction
    private val idleTimer = IdleTimer(clock, timeoutMs = TimeUnit.SECONDS.toMillis(10)) {
        // The tick value is ignored; handleTimerTick only hides the controls.
        handleTimerTick(it)
    }
    private val container: BackHandlingFrameLayout
    private val controlsLayout: ConstraintLayout
    private val remoteVideoView: MediaSink
    private val localVideoView: TextureVideoView
    private val noVideoPlaceholder: View
    private val ongoingCallGroup: Group
    private val incomingCallGroup: Group
    private val enableCameraButton: Button
    private val disableCameraButton: Button
    private val switchCameraButton: Button
    private val muteMicButton: Button
    private val unmuteMicButton: Button
    private val earpieceButton: Button
    private val speakerButton: Button
    private val bluetoothButton: Button
    private val headphonesButton: Button
    private val acceptButton: FloatingActionButton
    private val visibilityController: VisibilityController
    private val videoStateListener: StateListener
    private val callStateListener: StateListener

    override fun getView(): View = container

    init {
        // The constructor touches views, so it must run on the main thread.
        MainThreadChecks.assertUiThread()
        // Makes the volume keys adjust the voice-call stream while this activity is in front.
        activity.volumeControlStream = AudioManager.STREAM_VOICE_CALL
        container = inflate(activity, Layouts.msg_b_call) as BackHandlingFrameLayout
        // Back tries to enter picture-in-picture. The lambda returns enterPictureInPicture's
        // Boolean, which is false when it is unsupported, not allowed, or no call is active.
        container.setOnBackClickListener {
            enterPictureInPicture()
        }

        container.setOnClickListener {
            onContainerTapped()
        }

        controlsLayout = container.requireViewById(ViewIds.calls_controls)

        callRemoteUserBrick.attachView(container.requireViewById(ViewIds.calls_remote_user))
        callInfoBrick.attachView(container.requireViewById(ViewIds.calls_info))

        // A feature flag picks the sink type. Either type is later used only through the MediaSink
        // interface and cast to View for layout.
        remoteVideoView = if (experimentConfig.isEnabled(MessengerFeatureFlags.messengerCallsTextureVideoView)) {
            TextureVideoView(activity)
        } else {
            SurfaceVideoView(activity)
        }

        // Index 0 puts the remote video beneath every child already inflated, so the controls draw
        // over it.
        container.addView(
            remoteVideoView as View,
            0,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        localVideoView = container.requireViewById(ViewIds.calls_local_video_view)
        noVideoPlaceholder = container.requireViewById(ViewIds.calls_no_video_placeholder)

        container.requireViewById<View>(ViewIds.calls_end_and_close).setOnClickListener {
            endCallAndExit()
        }

        container.requireViewById<View>(ViewIds.calls_end_and_open_chat).setOnClickListener {
            endCallAndOpenChat()
        }

        container.requireViewById<View>(ViewIds.calls_toggle_video).setOnClickListener {
            callActions.toggleVideo()
        }

        switchCameraButton = container.requireViewById(ViewIds.calls_switch_camera_button)
        switchCameraButton.setOnClickListener {
            callActions.switchCamera()
            restartIdleTimer()
        }

        enableCameraButton = container.requireViewById(ViewIds.calls_enable_camera)
        enableCameraButton.setOnClickListener {
            enableCamera()
            restartIdleTimer()
        }

        disableCameraButton = container.requireViewById(ViewIds.calls_disable_camera)

        muteMicButton = container.requireViewById(ViewIds.calls_mute_microphone)
        muteMicButton.setOnClickListener {
            callActions.muteMicrophone()
            restartIdleTimer()
        }
        unmuteMicButton = container.requireViewById(ViewIds.calls_unmute_microphone)
        unmuteMicButton.setOnClickListener {
            callActions.unmuteMicrophone()
            restartIdleTimer()
        }

        // Shared by the four audio-route buttons; handleControlClick tells them apart by view id.
        val controlClickListener = { view: View ->
            handleControlClick(view.id)
            restartIdleTimer()
        }

        earpieceButton = container.requireViewById(ViewIds.calls_earpiece)
        earpieceButton.setOnClickListener {
            controlClickListener.invoke(it)
        }

        speakerButton = container.requireViewById(ViewIds.calls_speaker)
        speakerButton.setOnClickListener {
            controlClickListener.invoke(it)
        }

        bluetoothButton = container.requireViewById(ViewIds.calls_bluetooth)
        bluetoothButton.setOnClickListener {
            controlClickListener.invoke(it)
        }

        headphonesButton = container.requireViewById(ViewIds.calls_headphones)
        headphonesButton.setOnClickListener {
            controlClickListener.invoke(it)
        }

        ongoingCallGroup = container.requireViewById(ViewIds.calls_ongoing_group)
        incomingCallGroup = container.requireViewById(ViewIds.calls_incoming_group)

        val exitFullscreenButton = container.requireViewById<ImageView>(ViewIds.calls_exit_fullscreen)
        exitFullscreenButton.setOnClickListener {
            showExitDialog()
            restartIdleTimer()
        }

        acceptButton = container.requireViewById(ViewIds.calls_accept)

        // These views are tracked so that updatePipLayout can hide or show them as a set. The
        // per-view visibility changes that follow go through the controller instead of the views.
        visibilityController = VisibilityController(
            controlsLayout,
            arrayOf(
                callRemoteUserBrick.view,
                callInfoBrick.view,
                localVideoView,
                ongoingCallGroup,
                incomingCallGroup,
                enableCameraButton,
                disableCameraButton,
                switchCameraButton,
                muteMicButton,
                unmuteMicButton,
                earpieceButton,
                speakerButton,
                bluetoothButton,
                headphonesButton,
                exitFullscreenButton
            )
        )

        // Call info and the local preview begin hidden; callStateListener and videoStateListener
        // reveal them once media is active.
        visibilityController.setVisibility(callInfoBrick.view, View.GONE)
        visibilityController.setVisibility(localVideoView, View.GONE)

        // Sets the first camera buttons from the requested call type. A video call shows disable,
        // and it shows switch only when outgoing. An audio call shows enable. With null
        // callParams, the layout defaults stay.
        if (callParams != null) {
            if (callParams.callType === CallType.VIDEO) {
                if (callAction == CallAction.MAKE_OUTGOING) {
                    visibilityController.setVisibility(switchCameraButton, View.VISIBLE)
                }
                visibilityController.setVisibility(disableCameraButton, View.VISIBLE)
                visibilityController.setVisibility(enableCameraButton, View.GONE)
            } else {
                visibilityController.setVisibility(disableCameraButton, View.GONE)
                visibilityController.setVisibility(enableCameraButton, View.VISIBLE)
            }
        }

        disableCameraButton.setOnClickListener { callActions.disableCamera() }

        visibilityController.setVisibility(exitFullscreenButton, View.VISIBLE)

        // Follows the local video stream: inactive shows enable only, and active shows the preview
        // along with disable and switch.
        videoStateListener = object : StateListener {
            override fun onInactive() {
                MainThreadChecks.assertUiThread()
                visibilityController.setVisibility(localVideoView, View.GONE)
                visibilityController.setVisibility(enableCameraButton, View.VISIBLE)
                visibilityController.setVisibility(disableCameraButton, View.GONE)
                visibilityController.setVisibility(switchCameraButton, View.GONE)
            }

            override fun onActive() {
                MainThreadChecks.assertUiThread()
                visibilityController.setVisibility(localVideoView, View.VISIBLE)
                visibilityController.setVisibility(enableCameraButton, View.GONE)
                visibilityController.setVisibility(disableCameraButton, View.VISIBLE)
                visibilityController.setVisibility(switchCameraButton, View.VISIBLE)
                isVideoActive = true
            }
        }

        // Follows the remote stream, which stands in for the call being active. It swaps the
        // placeholder and remote-user info for the call info and drives isCallActive.
        callStateListener = object : StateListener {
            override fun onInactive() {
                MainThreadChecks.assertUiThread()
                noVideoPlaceholder.visibility = View.VISIBLE
                visibilityController.setVisibility(callRemoteUserBrick.view, View.VISIBLE)
                visibilityController.setVisibility(callInfoBrick.view, View.GONE)

                // Stopping the timer and forcing the controls visible keeps them from staying
                // hidden after a tick while no media is active.
                isCallActive = false
                idleTimer.stop()
                controlsLayout.visibility = View.VISIBLE

            }

            override fun onActive() {
                MainThreadChecks.assertUiThread()
                noVideoPlaceholder.visibility = View.GONE
                visibilityController.setVisibility(callRemoteUserBrick.view, View.GONE)
                visibilityController.setVisibility(callInfoBrick.view, View.VISIBLE)

                isCallActive = true
                isVideoActive = true
                // The controls begin their 10-second countdown as soon as remote media becomes
                // active.
                idleTimer.restart()
            }
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        MainThreadChecks.assertUiThread()
        // The subscriptions made here are closed and nulled in onDestroyView, which is the
        // matching teardown.
        permissionController.subscribe()
        localVideoSubscription = callsObservable.observeLocalVideo(videoStateListener, localVideoView, chatRequest)
        remoteVideoSubscription = callsObservable.observeRemoteVideo(callStateListener, remoteVideoView, chatRequest)
        callStateSubscription = callsObservable.subscribe(this, chatRequest)
        // Applies scaling and view visibility for the current picture-in-picture state, since the
        // activity may be created already in it.
        updatePipLayout()
    }

    override fun onPause() {
        MainThreadChecks.assertUiThread()
        hideGroupViews()
        // From now on, a call that ends without video closes the screen after 1 second instead of
        // at once.
        isErrorPending = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadChecks.assertUiThread()
        permissionController.unsubscribe()
        localVideoSubscription?.close()
        localVideoSubscription = null
        remoteVideoSubscription?.close()
        remoteVideoSubscription = null
        callStateSubscription?.close()
        callStateSubscription = null
        // Drops a pending delayed finish so that it cannot run after the views are gone.
        mainHandler.removeCallbacks(finishRunnable)
        idleTimer.stop()
        // Both sinks are released last, after the subscriptions that feed them are closed.
        localVideoView.release()
        remoteVideoView.release()
    }

    override fun onNoCall() {
        MainThreadChecks.assertUiThread()

        // An outgoing screen stays open because its call may not be started yet. After
        // onOutgoingCallDialing or an accept resets callAction to NONE, a later onNoCall finishes.
        if (callAction != CallAction.MAKE_OUTGOING) {
            navigationDelegate.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        updatePipLayout()
    }

    override fun onStart() {
        super.onStart()
        // The call is not started while the permission dialog is showing;
        // permissionListener.onCallReady starts it after the answer. onStart can run more than
        // once, and each run with MAKE_OUTGOING tries again.
        if (!permissionController.isDialogShowing && callAction == CallAction.MAKE_OUTGOING) {
            if (callParams != null) {
                makeOutgoingCall(callParams)
            } else {
                Assertions.fail("outgoingCallType must be specified for callAction == CallAction.MAKE_OUTGOING")
            }
        }
        // Returning to the screen always shows the controls and restarts the countdown if a call
        // is active.
        controlsLayout.visibility = View.VISIBLE
        restartIdleTimer()
        updatePipLayout()
    }


    override fun setViewDelegates(localViewDelegate: ViewDelegate, remoteViewDelegate: ViewDelegate) {
        MainThreadChecks.assertUiThread()
        remoteVideoView.setViewDelegate(remoteViewDelegate)
        // Fill in picture-in-picture and fit otherwise, matching updatePipLayout, so new delegates
        // get the current mode's scaling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && activity.isInPictureInPictureMode
        ) {
            remoteVideoView.setScalingType(ScalingType.SCALE_ASPECT_BALANCED, ScalingType.SCALE_ASPECT_FILL)
        } else {
            remoteVideoView.setScalingType(ScalingType.SCALE_ASPECT_BALANCED, ScalingType.SCALE_ASPECT_FIT)
        }
        localVideoView.setViewDelegate(localViewDelegate)
    }

    /**
     * Returns true when the key is consumed. A ringing incoming call is accepted; any other known
     * call toggles video. With no call info, the key is passed on.
     */
    fun handleHeadsetHook(keyCode: Int): Boolean {
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
            return false
        }
        val callInfo = currentCallInfo ?: return false
        if (callInfo.status == Call.CallStatus.RINGING && callInfo.direction == Call.CallDirection.INCOMING) {
            acceptCall(callInfo.params)
        } else {
            callActions.toggleVideo()
        }
        return true
    }

    fun onNewIntent(intent: Intent) {
        activity.intent = intent
        // A new intent is stored even when there is no call info yet. Only an ACCEPT_INCOMING
        // action in a new intent with known call info triggers acceptance.
        val callInfo = currentCallInfo ?: return
        val callAction = CallBundleFactory.getCallAction(intent.extras)
        if (callAction == CallAction.ACCEPT_INCOMING) {
            acceptCall(callInfo.params)
        }
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // Only entering picture-in-picture is handled here. The full layout is restored where
        // onResume or onStart call updatePipLayout.
        if (isInPictureInPictureMode) {
            updatePipLayout()
        }
    }

    fun onUserLeaveHint() {
        enterPictureInPicture()
    }

    private fun restartIdleTimer() {
        // Restarts only during an active call, so taps before the call connects never start the
        // hide countdown.
        if (isCallActive) {
            idleTimer.restart()
        }
    }

    private fun handleControlClick(id: Int) {
        val info = currentCallInfo
        if (info != null) {
            // With three or more devices, a picker dialog is shown. With two or fewer, the visible
            // button flips the route. Earpiece switches to Speaker or Headphones, and Speaker or
            // Headphones switches back to Earpiece. A Bluetooth tap at that size reaches the
            // failing assertion.
            if (info.availableAudioDevices.size > 2) {
                AudioRouteDialogs.show(activity, info, callActions)
            } else if (id == ViewIds.calls_earpiece) {
                callActions.selectAudioDevice(CallAudioDevice.Speaker, CallAudioDevice.Headphones)
            } else if (id == ViewIds.calls_speaker || id == ViewIds.calls_headphones) {
                callActions.selectAudioDevice(CallAudioDevice.Earpiece)
            } else {
                Assertions.fail("Should not happen")
            }
        }
    }

    override fun onCallStart(chatRequest: ChatRequest, callInfo: CallInfo2) {
        MainThreadChecks.assertUiThread()
        // Once the call starts, the incoming group gives way to the ongoing one.
        visibilityController.setVisibility(incomingCallGroup, View.GONE)
        visibilityController.setVisibility(ongoingCallGroup, View.VISIBLE)
    }

    private val isPictureInPictureAllowed: Boolean
        get() = if (!pictureInPictureHelper.isSupported()) {
            false
        } else {
            isCallActive && !PictureInPictureHelper(activity).isAllowed()
        }

    /**
     * Returns true when the accept went through. Without permissions, it records ACCEPT_INCOMING
     * and the params so that onCallReady calls it again. The ongoing meeting is stopped in both
     * cases.
     */
    private fun acceptCall(params: CallParams): Boolean {
        MainThreadChecks.assertUiThread()
        ongoingMeetingInteractor.stop()
        if (permissionController.hasPermissions(params.callType)) {
            // Clearing the intent first means a re-created activity no longer finds
            // ACCEPT_INCOMING and does not accept a second time.
            resetCallIntent()
            callActions.acceptCall(params.callType === CallType.VIDEO)
            return true
        }
        callAction = CallAction.ACCEPT_INCOMING
        permissionController.setCallParams(params)
        return false
    }

    /**
     * Returns false when permission must be requested; onCameraPermissionGranted then calls this
     * again.
     */
    private fun enableCamera(): Boolean {
        if (permissionController.hasCameraPermission()) {
            callActions.enableCamera()
            return true
        }
        permissionController.requestCameraPermission()
        return false
    }

    override fun onCallEnd(callUuid: String, isVideoAvailable: Boolean, callType: CallType) {
        MainThreadChecks.assertUiThread()
        // Clears every pending post, including a finish queued by onCallFailure, before choosing
        // how to leave.
        mainHandler.removeCallbacksAndMessages(null)
        // With video available, the flow goes to the after-call screen. The video flag is true for
        // a video call, or for an audio call in which video was activated. For example, an audio
        // call with the camera turned on passes true.
        if (isVideoAvailable) {
            navigationDelegate.navigateAfterCall(
                chatRequest,
                callUuid,
                callType === CallType.VIDEO || isVideoActive
            )
        } else if (isErrorPending) {
            // Deferred by 1 second after a pause or failure, and cancellable through
            // finishRunnable.
            mainHandler.postDelayed(finishRunnable, 1000L)
        } else {
            navigationDelegate.finish()
        }
        visibilityController.setVisibility(callInfoBrick.view, View.GONE)
    }

    override fun onCallInfo(callInfo: CallInfo2) {
        MainThreadChecks.assertUiThread()
        // The accept icon matches the call type, and each update rebinds the button to this call
        // info's params.
        acceptButton.setImageDrawable(
            DrawableLoader.getDrawable(
                acceptButton.context,
                if (callInfo.params.callType === CallType.VIDEO) DrawableIds.calls_accept_video else DrawableIds.calls_accept_audio
            )
        )
        acceptButton.setOnClickListener { acceptCall(callInfo.params) }
        currentCallInfo = callInfo
        // Exactly one of mute and unmute is shown, opposite to the current input state.
        if (callInfo.isInputMuted) {
            visibilityController.setVisibility(muteMicButton, View.GONE)
            visibilityController.setVisibility(unmuteMicButton, View.VISIBLE)
        } else {
            visibilityController.setVisibility(muteMicButton, View.VISIBLE)
            visibilityController.setVisibility(unmuteMicButton, View.GONE)
        }
        updateCallButtons()
    }

    private fun enterPictureInPicture(): Boolean {
        if (!pictureInPictureHelper.isSupported()) {
            return false
        }
        if (!pictureInPictureHelper.isAllowed()) {
            return false
        }
        // Picture-in-picture is entered only during an active call; before connection, Back does
        // not minimise.
        if (!isCallActive) {
            return false
        }

        // The aspect ratio comes from ViewHelpers. The Boolean result is the platform's answer on
        // whether the mode was entered.
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(ViewHelpers.aspectRatio())
            .build()
        return activity.enterPictureInPictureMode(params)
    }

    private fun makeOutgoingCall(callParams: CallParams): Boolean {
        MainThreadChecks.assertUiThread()
        // If the call cannot start yet, the params wait in the permission controller. onCallReady
        // then calls back here while callAction is still MAKE_OUTGOING.
        if (permissionController.canStartCall(callParams.callType)) {
            callActions.startCall(callParams)
            return true
        }
        this.permissionController.setCallParams(callParams)
        return false
    }

    private fun updateCallButtons() {
        val info = currentCallInfo
        // All four route buttons are hidden first, and then only the one for the active device is
        // shown. An unmatched or null device leaves none visible.
        visibilityController.setVisibility(bluetoothButton, View.GONE)
        visibilityController.setVisibility(headphonesButton, View.GONE)
        visibilityController.setVisibility(earpieceButton, View.GONE)
        visibilityController.setVisibility(speakerButton, View.GONE)

        if (info != null) {
            // With three or more devices, earpiece and speaker share a generic label because a tap
            // opens the picker instead of toggling.
            if (info.availableAudioDevices.size > 2) {
                val textRes = StringIds.calls_audio_output
                earpieceButton.setText(textRes)
                speakerButton.setText(textRes)
            } else {
                earpieceButton.setText(StringIds.calls_earpiece)
                speakerButton.setText(StringIds.calls_speaker)
            }

            val audioDevice = info.activeAudioDevice
            if (audioDevice is CallAudioDevice.Bluetooth) {
                visibilityController.setVisibility(bluetoothButton, View.VISIBLE)
            } else if (audioDevice == CallAudioDevice.Headphones) {
                visibilityController.setVisibility(headphonesButton, View.VISIBLE)
            } else if (audioDevice == CallAudioDevice.Speaker) {
                visibilityController.setVisibility(speakerButton, View.VISIBLE)
            } else if (audioDevice == CallAudioDevice.Earpiece) {
                visibilityController.setVisibility(earpieceButton, View.VISIBLE)
            }
        }
    }

    override fun onCallFailure(exception: CallException) {
        MainThreadChecks.assertUiThread()
        // Shows the failure briefly by hiding the ongoing controls, then finishes after 2 seconds
        // unless onCallEnd or onDestroyView clears the post first.
        hideGroupViews()
        isErrorPending = true
        mainHandler.postDelayed(finishRunnable, TimeUnit.SECONDS.toMillis(2))
    }

    override fun onIncomingCallRinging(chatRequest: ChatRequest, callInfo: CallInfo2) {
        MainThreadChecks.assertUiThread()
        // An accept intent answers at once. If permissions are missing, the incoming controls stay
        // up so the user can press accept after granting.
        if (callAction == CallAction.ACCEPT_INCOMING) {
            if (acceptCall(callInfo.params)) {
                visibilityController.setVisibility(incomingCallGroup, View.GONE)
                visibilityController.setVisibility(ongoingCallGroup, View.VISIBLE)
            } else {
                visibilityController.setVisibility(incomingCallGroup, View.VISIBLE)
                visibilityController.setVisibility(ongoingCallGroup, View.GONE)
            }
        } else {
            visibilityController.setVisibility(incomingCallGroup, View.VISIBLE)
        }
    }

    private fun resetCallIntent() {
        callAction = CallAction.NONE
        // The extras are rebuilt with callAction now NONE, so later reads of the activity intent
        // see no pending action.
        val createCallBundle = CallBundleFactory.createCallBundle(Intention.CallActivity, chatRequest, callAction)
        activity.intent.replaceExtras(createCallBundle)
    }

    private fun endCallAndExit() {
        MainThreadChecks.assertUiThread()
        // The call is ended before navigation, so the chat opens or the screen closes with no live
        // call.
        callActions.endCall()
        navigationDelegate.finish()
    }

    private fun endCallAndOpenChat() {
        MainThreadChecks.assertUiThread()
        callActions.endCall()
        navigationDelegate.openChat(chatRequest)
        navigationDelegate.finish()
    }

    private fun hideGroupViews() {
        MainThreadChecks.assertUiThread()
        // Hides each view referenced by the ongoing group one by one through ViewHelpers, instead
        // of going through the group.
        for (id in ongoingCallGroup.referencedIds) {
            val view = container.requireViewById<View>(id)
            ViewHelpers.hide(view)
        }
    }

    private fun openChat() {
        MainThreadChecks.assertUiThread()
        navigationDelegate.openChat(chatRequest)
    }

    private fun onContainerTapped() {
        // Taps toggle the controls only during an active call, and each tap still restarts the
        // countdown through restartIdleTimer.
        if (isCallActive) {
            ViewHelpers.toggle(controlsLayout)
        }
        restartIdleTimer()
    }

    override fun onOutgoingCallDialing(chatRequest: ChatRequest) {
        MainThreadChecks.assertUiThread()
        // Dialing means the start request went through, so the intent's MAKE_OUTGOING is cleared
        // to keep it from redialing.
        resetCallIntent()
        visibilityController.setVisibility(ongoingCallGroup, View.VISIBLE)
    }

    private fun showExitDialog() {
        // When picture-in-picture is switched off for the app, a dialog offers this app's
        // picture-in-picture settings. Otherwise, the chat opens and the call screen is left as it
        // is.
        if (isPictureInPictureAllowed) {
            AlertDialog.Builder(activity, Ids.calls_dialog_theme)
                .setMessage(StringIds.calls_pip_disabled_message)
                .setPositiveButton(StringIds.calls_open_settings) { _, _ ->
                    val intent = Intent(
                        "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                        Uri.parse("package:" + activity.packageName)
                    )
                    activity.startActivity(intent)
                }
                .setNegativeButton(StringIds.calls_cancel) { _, _ -> }
                .show()
        } else {
            openChat()
        }
    }

    private fun handleTimerTick(time: Long) {
        controlsLayout.visibility = View.GONE
    }

    private fun updatePipLayout() {
        // Below API 26 there is no picture-in-picture, and the layout is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.isInPictureInPictureMode) {
                remoteVideoView.setScalingType(ScalingType.SCALE_ASPECT_BALANCED, ScalingType.SCALE_ASPECT_FILL)
                visibilityController.hideViews()
            } else {
                remoteVideoView.setScalingType(ScalingType.SCALE_ASPECT_BALANCED, ScalingType.SCALE_ASPECT_FIT)
                visibilityController.showViews()
            }
        }
    }
}
