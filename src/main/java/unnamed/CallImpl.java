package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.entities.message.calls.CallParams;

import java.util.Date;
import java.util.Map;

/**
 * One call in a chat. Actions go through callActions, state queries go through callEngine's
 * session, and listeners are notified via listenerNotifier.
 */
public final class CallImpl implements Call {
    public final ChatRequest chatRequest;
    public final Call.CallDirection direction;
    public final StorableLegacyReactionCounter mediaSession;
    public final TopBannerContainer callEngine;
    public final SequenceBase<RecentStickersSection> listeners;
    public final Logger log;
    public final CallActions callActions;
    public final LoggerFactory callLogger;
    public final ListenerNotifier listenerNotifier;
    public final CallParams callParams;

    public CallImpl(ChatRequest chatRequest, Call.CallDirection direction, StorableLegacyReactionCounter mediaSession, CallParams callParams, boolean forceJoinTopVideo, CallReporter eventReporter, LoggerDelegate loggerDelegate, CallTransport callTransport, Map<String, ? extends Object> debugOptions) {
        Intrinsics.f(chatRequest, "chatRequest");
        Intrinsics.f(direction, "direction");
        Intrinsics.f(mediaSession, "mediaSession");
        Intrinsics.f(callParams, "callParams");
        Intrinsics.f(eventReporter, "eventReporter");
        Intrinsics.f(loggerDelegate, "loggerDelegate");
        Intrinsics.f(callTransport, "callTransport");
        Intrinsics.f(debugOptions, "debugOptions");
        this.chatRequest = chatRequest;
        this.direction = direction;
        this.mediaSession = mediaSession;
        this.callParams = callParams;
        // The logger factory and callEngine both use the media session's id.
        this.callLogger = new LoggerFactory(loggerDelegate, mediaSession.getSessionId());
        this.log = this.callLogger.createLogger("CallImpl");
        this.listeners = new SequenceBase<>();
        // log and listeners must already be assigned here, or the notifier would receive null.
        this.listenerNotifier = new ListenerNotifier(this.log, this, this.listeners);
        this.callActions = new CallActions(this.log);
        // The constructor must run on a thread with a Looper, because new Handler() throws
        // otherwise. The underlying call is created now and starts in state NEW.
        this.callEngine = new TopBannerContainer(this.callLogger, mediaSession.getSessionId(), direction, mediaSession.createCall(debugOptions), callTransport, mediaSession, eventReporter, this.listenerNotifier, new Handler(), callParams, forceJoinTopVideo, Call.CallState.NEW, this.callActions);
    }

    /**
     * Returns a copy so callers cannot change the engine's mutable Date; null stays null.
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
    public void addListener(RecentStickersSection listener) {
        Intrinsics.f(listener, "listener");
        this.log.debug("addListener(%s)", listener);
        this.listeners.add(listener);
    }

    @Override
    public CameraController getCameraController() {
        return this.callEngine.getSession().getCameraController();
    }

    @Override
    public Call.CallDetails getDetails() {
        // Builds a fresh snapshot on every call.
        return new Call.CallDetails(this.callEngine.getCallId(), this.chatRequest, this.direction, copyDate(this.callEngine.getStartDate()), this.callEngine.getCallInfo(), this.callParams);
    }

    @Override
    public MediaStream getMediaStream() {
        return this.mediaSession.getTransport();
    }

    @Override
    public CallStatus getCallStatus() {
        return this.callEngine.getSession().getCallStatus();
    }

    @Override
    public void stop(boolean force) {
        this.log.info("stop(force=" + force + ')');
        this.callActions.stop(force);
    }

    @Override
    public void removeListener(RecentStickersSection listener) {
        Intrinsics.f(listener, "listener");
        this.log.debug("removeListener(%s)", listener);
        this.listeners.remove(listener);
    }

    @Override
    public void decline() {
        this.log.info("decline()");
        this.callActions.decline();
    }

    @Override
    public StateHolder getConnectionState() {
        return this.callEngine.getSession().getConnectionState();
    }

    @Override
    public StateHolder getState() {
        return this.callEngine.getSession().getState();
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
        // Builds full details on every call, through getDetails().
        return "CallImpl[details=" + getDetails() + "]@" + hashCode();
    }
}
