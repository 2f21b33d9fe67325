/*
 * Implements a single call over a realtime media session. The constructor wires one logger factory
 * tagged with the session id, a listener set and its notifier, a user-action dispatcher, and a
 * CallStateMachine that receives the notifier and dispatcher. Public actions such as start,
 * accept, decline and stop only log and forward to the dispatcher, while queries read the state
 * machine, its media session or the constructor arguments. Listeners registered here are reached
 * through the notifier that the state machine was given.
 */
package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.CameraController;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CallImpl implements Call {
    public final ChatRequest chatRequest;
    public final Call.CallDirection direction;
    public final RealtimeConnection mediaSession;
    public final CallStateMachine callEngine;
    public final SequenceBase<CallEventListener> listeners;
    public final TaggedLogger log;
    public final UserActionDispatcher callActions;
    public final LoggerFactory callLogger;
    public final CallNotifier listenerNotifier;
    public final CallParams callParams;

    public CallImpl(ChatRequest chatRequest, Call.CallDirection direction, RealtimeConnection mediaSession, CallParams callParams, boolean forceJoinTopVideo, CallReporter eventReporter, LogSink loggerDelegate, CallTransport callTransport, Map<String, ? extends Object> debugOptions) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(mediaSession, "mediaSession");
        Intrinsics.checkNotNullParameter(callParams, "callParams");
        Intrinsics.checkNotNullParameter(eventReporter, "eventReporter");
        Intrinsics.checkNotNullParameter(loggerDelegate, "loggerDelegate");
        Intrinsics.checkNotNullParameter(callTransport, "callTransport");
        Intrinsics.checkNotNullParameter(debugOptions, "debugOptions");
        this.chatRequest = chatRequest;
        this.direction = direction;
        this.mediaSession = mediaSession;
        this.callParams = callParams;
        // Built first because log and the state machine both depend on it; it pairs the log sink
        // with the session id.
        this.callLogger = new LoggerFactory(loggerDelegate, mediaSession.getSessionId());
        this.log = this.callLogger.create("CallImpl");
        this.listeners = new SequenceBase<>();
        // The notifier is built over the same listener set that addListener and removeListener
        // change, so later registrations are seen through it.
        this.listenerNotifier = new CallNotifier(this.log, this, this.listeners);
        this.callActions = new UserActionDispatcher(this.log);
        // Must come last, as it takes the notifier and dispatcher built above; the state machine
        // starts in status NEW. The no-argument Handler binds to the calling thread's Looper and
        // throws if that thread has none, so this object must be constructed on a Looper thread.
        this.callEngine = new CallStateMachine(this.callLogger, mediaSession.getSessionId(), direction, mediaSession.createCall(debugOptions), callTransport, mediaSession, eventReporter, this.listenerNotifier, new Handler(), callParams, forceJoinTopVideo, Call.CallStatus.NEW, this.callActions);
    }

    /**
     * Returns a new Date holding the same millisecond time, so callers that change the returned
     * value do not alter the state machine's date; null stays null.
     */
    public final Date copyDate(Date date) {
        return date != null ? new Date(date.getTime()) : null;
    }

    @Override
    public void accept() {
        this.log.info("accept()");
        this.callActions.accept();
    }

    @Override
    public void addListener(CallEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.log.debugFormat("addListener(%s)", listener);
        this.listeners.addObserver(listener);
    }

    @Override
    public CameraController getCameraController() {
        return this.callEngine.getMediaSession().getCameraController();
    }

    @Override
    public AudioController getAudioController() {
        return this.callEngine.getMediaSession().getAudioController();
    }

    @Override
    public Call.CallDetails getDetails() {
        // Builds a fresh snapshot on every call. The built state machine keeps no CallInfo (the audio
        // state it would carry is the audio router's), so the details carry none.
        return new Call.CallDetails(this.callEngine.getCallUuid(), this.chatRequest, this.direction, copyDate(this.callEngine.getStateStartDate()), null, this.callParams);
    }

    @Override
    public ConnectionTransport getMediaStream() {
        return this.mediaSession.getTransport();
    }

    @Override
    public CallStatus getCallStatus() {
        return this.callEngine.getCallStatus();
    }

    @Override
    public void stop(boolean force) {
        this.log.info("stop(force=" + force + ')');
        this.callActions.stop(force);
    }

    @Override
    public void removeListener(CallEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.log.debugFormat("removeListener(%s)", listener);
        this.listeners.removeObserver(listener);
    }

    @Override
    public void decline() {
        this.log.info("decline()");
        this.callActions.decline();
    }

    @Override
    public RealtimeConnection.ConnectionState getConnectionState() {
        return this.callEngine.getMediaSession().getConnectionState();
    }

    @Override
    public CallState getState() {
        return this.callEngine.state;
    }

    @Override
    public void start() {
        this.log.info("start()");
        // Any direction other than OUTGOING is started as incoming.
        if (this.direction == Call.CallDirection.OUTGOING) {
            this.callActions.startOutgoing();
        } else {
            this.callActions.startIncoming();
        }
    }

    @Override
    public String toString() {
        // Builds a new details snapshot on each call, so the text reflects the current state start
        // date.
        return "CallImpl[details=" + getDetails() + "]@" + hashCode();
    }
}
