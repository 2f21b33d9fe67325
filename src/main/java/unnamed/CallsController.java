/*
 * Runs the calls of one chat, the one in chatInfo, and holds at most a single Call in the call
 * field. Outgoing calls go from startOutgoingCall to startCall and createOutgoingCall; when the
 * chat is secret, a private chat is created first. Incoming calls go from handleIncomingCall
 * through the availability check to createIncomingCall. Both paths wire the same pieces into the
 * new call (audio session, audio router, audio and camera callbacks, cellular subscription, the
 * call service slot, the service starter) and end by telling listeners through onCallAttached.
 * callObserver unwires them again, and the listener methods assert that they run on the handler's
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;
import com.yandex.messaging.internal.entities.message.calls.DeclineCall;
import com.yandex.messaging.internal.entities.message.calls.IncomingCall;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.rtc.media.controllers.AudioListeners;
import com.yandex.rtc.media.controllers.CameraEvents;

import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

import dagger.Lazy;

public class CallsController {
    /**
     * Its looper is the thread that the constructor and the listener methods assert they run on.
     * The same handler is also given to AudioSession, the signaling controllers and each new
     * connection.
     */
    public final Handler handler;
    public final String deviceId;
    public final Moshi moshi;
    public final PersistentChat chatInfo;
    public final MessengerApi chatCreator;
    public final CacheStorage chatStorage;
    public final ChatMetadataController callSettings;
    public final CallingMessagesSender messageSender;
    public final CellularCallObservable cellularCalls;
    public final Lazy<MediaSessionFactory> mediaSessionFactory;
    public final FeedbackReporter feedbackReporter;
    public final CallReporter callLogger;
    public final SessionTracker sessionTracker;
    public final CallService callService;
    public final ServiceStarter serviceStarter;
    public final AudioRouter audioRouter;
    public final ProfileRemovedDispatcher profileRemoval;
    public final CallExtras extras;
    public final CallsAvailabilityChecker availabilityChecker;

    /**
     * Null while no call is in progress. startCall and handleIncomingCall set it, and
     * callObserver clears it on a state change.
     */
    public Call call;

    /**
     * The private chat creation still in flight from startOutgoingCall. stopCall, and a later
     * startOutgoingCall on a secret chat, cancel it.
     */
    public Disposable pendingCall;

    /**
     * Both are set by startCall and handleIncomingCall, then closed or released and set back to
     * null in callStateChanged.
     */
    public Subscription cellularSubscription;
    public AudioSession audioSession;

    /**
     * Read and changed only on the handler thread, as the asserts in addListener, removeListener
     * and the notify methods require.
     */
    public final SequenceBase<CallsController.CallListener> listeners = new SequenceBase<>();

    /**
     * Neither callback overrides anything. Both are added to each new call's audio and camera
     * controllers and removed again in callStateChanged.
     */
    public final AudioListeners.Callback callCallbacks = new AudioListeners.Callback() {
    };
    public final CameraEvents.Callback cameraCallbacks = new CameraEvents.Callback() {
    };

    /**
     * Added to every call this controller builds. It undoes the setup done in startCall and
     * handleIncomingCall, so the two must stay in step.
     */
    public final CallEventListener callObserver = new CallEventListener() {
        // Releases everything that was bound to the finished call.
        @Override
        public void callStateChanged(Call call, boolean active) {
            // State changes must arrive on the handler thread, the same thread that wrote the
            // fields cleared below.
            Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
            call.getAudioController().removeListener(callCallbacks);
            call.getAudioController().removeListener(audioRouter);
            call.getCameraController().removeListener(cameraCallbacks);
            if (cellularSubscription != null) {
                cellularSubscription.close();
            }
            cellularSubscription = null;
            if (audioSession != null) {
                audioSession.release();
            }
            audioSession = null;
            audioRouter.detach();
            audioRouter.setActive(false);
            // Once call is null, mute, camera, answer and device-switch requests do nothing, and
            // addListener reports onNoCall.
            CallsController.this.call = null;
            // Clearing the service slot is what lets the guard in startCall accept a new call.
            callService.setCurrent(null);
            feedbackReporter.reportLogs();
        }

        @Override
        public void callStarted(Call call) {
            audioRouter.setActive(true);
        }

        @Override
        public void callDetailsAvailable(Call call, Call.CallDetails details) {
            DebugLog.debug("CallsController", "onReceiveDetails: " + details);
            // Pushes onCallReady to every listener, but only while call is still set.
            notifyCallStateChanged();
        }
    };

    public CallsController(
            Handler handler, String deviceId,
            Moshi moshi, PersistentChat persistentChat,
            MessengerApi apiChats, CacheStorage cacheStorage,
            ChatMetadataController calls,
            CallingMessagesSender sender,
            CellularCallObservable cellularCalls, Lazy<MediaSessionFactory> mediaSessionFactory,
            FeedbackReporter feedbackReporter,
            CallReporter logger,
            SessionTrackerFactory factory,
            CallService callService,
            ServiceStarter starter,
            AudioRouter audioRouter,
            ProfileRemovedDispatcher profileRemoval,
            CallExtras callExtras,
            CallsAvailabilityChecker availabilityChecker) {
        // The controller must be built on the handler's looper, the thread that all later listener
        // work is checked against.
        Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
        this.handler = handler;
        this.deviceId = deviceId;
        this.moshi = moshi;
        chatInfo = persistentChat;
        chatCreator = apiChats;
        chatStorage = cacheStorage;
        callSettings = calls;
        messageSender = sender;
        this.cellularCalls = cellularCalls;
        this.mediaSessionFactory = mediaSessionFactory;
        this.feedbackReporter = feedbackReporter;
        callLogger = logger;
        // One SessionTracker for the whole life of the controller, shared by every call's CallImpl
        // and LoggerFactory.
        sessionTracker = new SessionTracker(factory);
        this.callService = callService;
        serviceStarter = starter;
        this.audioRouter = audioRouter;
        this.profileRemoval = profileRemoval;
        extras = callExtras;
        this.availabilityChecker = availabilityChecker;

        // A profile removal cancels any pending chat creation and stops the
        // current call.
        profileRemoval.register(new ProfileRemovedDispatcher.Listener() {
            @Override
            public void onProfileRemoved() {
                CallsController.this.onCallEnded();
            }
        });
    }

    /**
     * Both this and stopOutgoingOnCellularCall read the call field at the moment the cellular
     * event fires, not the call that existed when the subscription was made.
     */
    private void stopIncomingOnCellularCall() {
        this.call.stop(true);
    }

    private void removeListener(CallsController.CallListener callListener) {
        Assertions.assertEquals(this.handler.getLooper(), Looper.myLooper());
        this.listeners.removeObserver(callListener);
    }

    private void stopOutgoingOnCellularCall() {
        this.call.stop(true);
    }

    /**
     * Cancels any pending private chat creation first and clears pendingCall, then stops the
     * current call, passing force on. If neither is present, nothing happens. onCallEnded and
     * profile removal call it with force set to true.
     */
    public void stopCall(boolean force) {
        Disposable disposable = this.pendingCall;
        if (disposable != null) {
            disposable.cancel();
        }
        this.pendingCall = null;
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.stop(force);
        }
    }

    /**
     * mute and unmute change the audio controller and then push onCallReady so listeners see the
     * new state. With no call, both do nothing.
     */
    public void mute() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.getAudioController().setMuted(true);
            notifyCallStateChanged();
        }
    }

    /**
     * Sends a failure to each listener's onCallError. In this class, the only caller is the
     * private chat error path of startOutgoingCall.
     */
    public final void dispatchCallResult(CallException callException) {
        Assertions.assertEquals(this.handler.getLooper(), Looper.myLooper());
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CallsController.CallListener) it.next()).onCallError(callException);
        }
    }

    public final void notifyCallStateChanged() {
        Assertions.assertEquals(this.handler.getLooper(), Looper.myLooper());
        if (this.call != null) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((CallsController.CallListener) it.next()).onCallReady(this.call);
            }
        }
    }

    public final void notifyCallAttached(Call attachedCall) {
        Assertions.assertEquals(this.handler.getLooper(), Looper.myLooper());
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CallsController.CallListener) it.next()).onCallAttached(attachedCall);
        }
    }

    /**
     * Replays the current state at once: the new listener gets onCallAttached with the active
     * call, or onNoCall if there is none, before any later event. Closing the returned
     * Subscription calls removeListener.
     */
    public Subscription addListener(CallsController.CallListener callListener) {
        Assertions.assertEquals(this.handler.getLooper(), Looper.myLooper());
        this.listeners.addObserver(callListener);
        Call currentCall = this.call;
        if (currentCall != null) {
            callListener.onCallAttached(currentCall);
        } else {
            callListener.onNoCall();
        }
        return () -> removeListener(callListener);
    }

    /**
     * If audioDevice is not in the available list, fallbackDevice is selected without checking
     * whether it is available. Example: with available devices {A, B}, asking for C with fallback
     * B selects B, and asking for A selects A.
     */
    public void switchAudioDevice(AudioDevice audioDevice, AudioDevice fallbackDevice) {
        Call currentCall = this.call;
        if (currentCall != null) {
            if (currentCall.getAudioController().getAvailableDevices().contains(audioDevice)) {
                this.call.getAudioController().selectDevice(audioDevice);
            } else {
                this.call.getAudioController().selectDevice(fallbackDevice);
            }
            notifyCallStateChanged();
        }
    }

    /**
     * Calls decline on the current call, unlike stopCall, which calls stop and also cancels a
     * pending chat creation.
     */
    public void terminate() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.decline();
        }
    }

    /**
     * Sends a DeclineCall signal for callGuid in this chat from this device, using a fresh random
     * UUID as the message id, and needs no Call object. handleIncomingCall uses it when the
     * checker reports busy.
     */
    public final Disposable declineCall(String callGuid) {
        CallingMessage callingMessage = new CallingMessage();
        callingMessage.deviceId = deviceId;
        callingMessage.chatId = chatInfo.chatId;
        callingMessage.callGuid = callGuid;
        callingMessage.declineCall = new DeclineCall();
        return messageSender.sendCallingMessage(UUID.randomUUID().toString(), callingMessage);
    }

    public void switchCamera() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.getCameraController().switchCamera();
        }
    }

    public void unmute() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.getAudioController().setMuted(false);
            notifyCallStateChanged();
        }
    }

    /**
     * Non-secret chats start the call at once. For secret chats, any earlier pending creation is
     * cancelled and chatCreator is asked for a private chat with addresseeId. The call starts in
     * onChatReady, and onError reports PRIVACY_RESTRICTIONS as BLOCKED_BY_PRIVACY_SETTINGS and
     * every other error as UNKNOWN.
     */
    public void startOutgoingCall(CallParams callParams) {
        DebugLog.log("CallsController", "startOutgoingCall(), chatId=" + chatInfo.chatId + ", outgoingCallType=" + callParams.getCallType());
        if (!chatStorage.getChatData(chatInfo.chatInternalId).isSecret) {
            startCall(callParams, callSettings.shouldSkipFeedback());
            return;
        }
        Disposable disposable = pendingCall;
        if (disposable != null) {
            disposable.cancel();
        }
        MessengerApi apiChats = chatCreator;
        // The private chat is created first; the call starts once it is ready.
        MessengerApi.ChatCallback callback = new MessengerApi.ChatCallback() {
            @Override
            public void onChatReady(ChatData chatData, UserData userData) {
                startCall(callParams, callSettings.shouldSkipFeedback());
            }

            @Override
            public void onError(ErrorType chatErrorType) {
                dispatchCallResult(new CallFailure(ErrorType.PRIVACY_RESTRICTIONS.equals(chatErrorType) ? CallError.Reason.BLOCKED_BY_PRIVACY_SETTINGS : CallError.Reason.UNKNOWN));
                DebugLog.warn("CallsController", "Can't create chat");
            }
        };
        String addresseeId = chatInfo.addresseeId;
        // On the secret path addresseeId must be set; a null value throws NullPointerException
        // here, before any request is made.
        Objects.requireNonNull(addresseeId);
        // Kept so that stopCall can cancel the creation.
        pendingCall = apiChats.createPrivateChat(callback, addresseeId, false);
    }

    /**
     * Does nothing if the call service already holds a call or a cellular call is active. A missing
     * media factory goes to Assertions.fail, and no call is built.
     */
    public final void startCall(CallParams callParams, boolean skipFeedback) {
        // mediaSessionFactory is a dagger Lazy, so the factory is created on the first get and
        // reused after that.
        MediaSessionFactory factory = mediaSessionFactory.get();
        if (factory == null) {
            Assertions.fail("MediaSessionFactory is null, rtc-media-impl dependency not added");
            return;
        }
        // The guard checks the call service's slot, not the call field, so a call held by the
        // service blocks a new one even when this controller holds none. When the guard fails,
        // nothing is built and no listener is told.
        if (callService.getCurrentCall() == null && !cellularCalls.isCellularCallActive()) {
            call = createOutgoingCall(factory, callParams, skipFeedback);
            // Added before start, so the teardown in callObserver covers this call from its first
            // state change.
            call.addListener(callObserver);
            callLogger.reportStartCall(call.getDetails().getGuid(), callParams.getCallType() == CallType.VIDEO);
            audioSession = new AudioSession(handler.getLooper(), call);
            // The router is attached with the audio controller's current state, and it is also
            // added as an audio listener further down, so it receives later changes as well.
            audioRouter.attach(call.getAudioController().getState());
            audioRouter.setActive(true);
            call.getAudioController().addListener(callCallbacks);
            call.getCameraController().addListener(cameraCallbacks);
            // The camera is enabled only for VIDEO calls; audio calls keep it off.
            call.getCameraController().setEnabled(callParams.getCallType() == CallType.VIDEO);
            call.getAudioController().addListener(audioRouter);
            call.start();
            // setCurrent runs only after start, and notifyCallAttached comes last, so listeners
            // only ever see a call that is fully wired.
            callService.setCurrent(call);
            // A cellular event stops this call with stop(true).
            cellularSubscription = cellularCalls.observeCellular(() -> stopOutgoingOnCellularCall());
            serviceStarter.start();
            notifyCallAttached(call);
        }
    }

    public void startCamera() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.getCameraController().setEnabled(true);
        }
    }

    public void stopCamera() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.getCameraController().setEnabled(false);
        }
    }

    public void answerCall() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.accept();
        }
    }

    public void onCallEnded() {
        stopCall(true);
    }

    public final Call createOutgoingCall(MediaSessionFactory factory, CallParams callParams, boolean skipFeedback) {
        // Outgoing calls have no guid yet, so null is passed. The connection is created first, and
        // its session id then initializes the signaling controller and keys the logger.
        CallSignalingController callSignalingController = new CallSignalingController(moshi, messageSender, callLogger, handler, deviceId, chatInfo, null, profileRemoval);
        RealtimeConnection createConnection = factory.createConnection(callSignalingController, handler, null);
        callSignalingController.initialize(createConnection.getSessionId(), new LoggerFactory(sessionTracker, createConnection.getSessionId()));
        return new CallImpl(ChatRequests.toChatId(chatInfo.chatId), Call.CallDirection.OUTGOING, createConnection, callParams, skipFeedback, callLogger, sessionTracker, callSignalingController, extras.asMap());
    }

    public final Call createIncomingCall(MediaSessionFactory factory, CallingMessage callingMessage, boolean skipFeedback) {
        CallSignalingController callSignalingController = new CallSignalingController(moshi, messageSender, callLogger, handler, deviceId, chatInfo, callingMessage.callGuid, profileRemoval);
        // Incoming calls already carry a guid, so signaling is initialized with it before the
        // connection exists, the reverse of the order in createOutgoingCall.
        callSignalingController.initialize(callingMessage.callGuid, new LoggerFactory(sessionTracker, callingMessage.callGuid));
        RealtimeConnection createConnection = factory.createConnection(callSignalingController, handler, callingMessage.callGuid);
        ChatId2 chatId = ChatRequests.toChatId(chatInfo.chatId);
        Call.CallDirection callDirection = Call.CallDirection.INCOMING;
        IncomingCall incomingCall = callingMessage.incomingCall;
        // A CallingMessage without incomingCall throws NullPointerException here. Its callType
        // becomes the new call's CallParams.
        Objects.requireNonNull(incomingCall);
        return new CallImpl(
                chatId,
                callDirection,
                createConnection,
                new CallParams(incomingCall.callType),
                skipFeedback,
                callLogger,
                sessionTracker,
                callSignalingController,
                extras.asMap());
    }

    /**
     * A non-null result from the availability checker means the call is refused. The cancel is
     * reported with its reason, a busy result also sends a decline signal, and any other result is
     * dropped silently. Only a null result goes on to build the call.
     */
    public void handleIncomingCall(CallingMessage callingMessage) {
        DebugLog.log("CallsController", "handleIncomingCall(): " + callingMessage);
        String callGuid = callingMessage.callGuid;
        // Each reportPrepare records one setup step under callGuid, which shows how far the setup
        // got.
        callLogger.reportPrepare(callGuid, "start handle incoming");
        CallsAvailabilityChecker.CallsAvailability checkCallsAvailability = availabilityChecker.checkCallsAvailability(callingMessage);
        if (checkCallsAvailability != null) {
            callLogger.reportCancel(callGuid, checkCallsAvailability.getReason());
            if (checkCallsAvailability.isBusy()) {
                declineCall(callGuid);
                return;
            }
            return;
        }
        callLogger.reportPrepare(callGuid, "build call");
        call = createIncomingCall(mediaSessionFactory.get(), callingMessage, callSettings.shouldSkipFeedback());
        call.addListener(callObserver);
        callLogger.reportPrepare(callGuid, "build audio");
        audioSession = new AudioSession(handler.getLooper(), call);
        callLogger.reportPrepare(callGuid, "activate audio");
        // Unlike startCall, the router is attached but not activated here, and the camera is not
        // enabled. The router is activated later, in callObserver.callStarted.
        audioRouter.attach(call.getAudioController().getState());
        call.getAudioController().addListener(callCallbacks);
        call.getAudioController().addListener(audioRouter);
        call.getCameraController().addListener(cameraCallbacks);
        callLogger.reportPrepare(callGuid, "start call");
        call.start();
        callLogger.reportPrepare(callGuid, "set call");
        callService.setCurrent(call);
        callLogger.reportPrepare(callGuid, "observe cellular");
        // Like the outgoing path, a cellular event stops the call with stop(true).
        cellularSubscription = cellularCalls.observeCellular(() -> stopIncomingOnCellularCall());
        callLogger.reportPrepare(callGuid, "start service");
        serviceStarter.start();
        callLogger.reportPrepare(callGuid, "notify call");
        notifyCallAttached(call);
    }

    /**
     * Implementers must provide onCallAttached and onNoCall, because addListener calls one of them
     * at once. onCallError and onCallReady default to doing nothing.
     */
    public interface CallListener {
        default void onCallError(CallException callException) {
        }

        void onCallAttached(Call call);

        default void onCallReady(Call call) {
        }

        void onNoCall();
    }
}
