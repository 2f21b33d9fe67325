/*
 * Holds the collaborators and changing status of one call, and runs its lifecycle as a chain of
 * CallState objects that each get this machine in their constructor. The constructor rejects null
 * dependencies, stores them, and starts in an InitialCallState. It then moves straight to a
 * StartingCallState through setState, so that state's onEnter runs before the constructor returns.
 * Every transition runs the old state's onExit, swaps the state, resets the timer and runs the new
 * state's onEnter. It logs how long the old state lasted, measured with System.nanoTime.
 */
package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.entities.message.calls.CallParams;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.TimeUnit;

public final class CallStateMachine
    implements CallMachine
{

    public final LoggerFactory loggerFactory;
    public final String callUuid;
    public final Call.CallDirection direction;
    public ConnectionCall deviceInfo;
    public final CallTransport transport;
    public final RealtimeConnection mediaSession;
    public final CallReporter reporter;
    public final CallNotifier notifier;
    public final Handler handler;
    public final CallParams callParams;
    public final boolean videoEnabled;
    /**
     * Changes over the call's life through setCallStatus, which rejects null, so this field is
     * never null.
     */
    public Call.CallStatus callStatus;
    /**
     * setState does not touch this field. It stays null until setStateStartDate is called, so
     * readers of getStateStartDate must handle null.
     */
    public Date stateStartDate;
    public final UserActionDispatcher userActionDispatcher;
    public final TaggedLogger logger;
    /**
     * The current state. setState rejects null, so after construction this always points at a
     * state whose onEnter has run.
     */
    public CallState state;
    /**
     * Monotonic time at which the current state was entered. nanoTime is used rather than the wall
     * clock, so clock changes don't distort the timeSpent values in the log.
     */
    public long stateStartNanos;
    /**
     * The companion has no members besides its constructors.
     */
    public static final Companion companion;

    public CallStateMachine(LoggerFactory loggerFactory, String callUuid, Call.CallDirection direction, ConnectionCall deviceInfo, CallTransport transport, 
            RealtimeConnection mediaSession, CallReporter reporter, CallNotifier notifier, Handler handler, CallParams callParams, 
            boolean videoEnabled, Call.CallStatus callStatus, UserActionDispatcher userActionDispatcher) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        Intrinsics.checkNotNullParameter(callUuid, "callUuid");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(transport, "transport");
        Intrinsics.checkNotNullParameter(mediaSession, "mediaSession");
        Intrinsics.checkNotNullParameter(reporter, "reporter");
        Intrinsics.checkNotNullParameter(notifier, "notifier");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(callParams, "callParams");
        Intrinsics.checkNotNullParameter(callStatus, "callStatus");
        Intrinsics.checkNotNullParameter(userActionDispatcher, "userActionDispatcher");

        this.loggerFactory = loggerFactory;
        this.callUuid = callUuid;
        this.direction = direction;
        this.deviceInfo = deviceInfo;
        this.transport = transport;
        this.mediaSession = mediaSession;
        this.reporter = reporter;
        this.notifier = notifier;
        this.handler = handler;
        this.callParams = callParams;
        this.videoEnabled = videoEnabled;
        this.callStatus = callStatus;
        this.userActionDispatcher = userActionDispatcher;
        // Created before any state exists because setState logs on every transition, including the
        // one at the end of this constructor.
        logger = getLoggerFactory().create("CallStateMachineImpl");
        // The initial state is assigned directly, not through setState, so the first transition
        // has a non-null state to call onExit on.
        state = new InitialCallState(this);
        // Gives the first transition a baseline. Without it, the timeSpent logged for
        // InitialCallState would be measured from zero.
        stateStartNanos = System.nanoTime();
        // Runs StartingCallState.onEnter inside the constructor. Every field it may read is
        // assigned above, so this call must stay last.
        setState(new StartingCallState(this));
    }

    public Date getStateStartDate() {
        return stateStartDate;
    }

    @Override
    public void setStateStartDate(Date date) {
        stateStartDate = date;
    }

    @Override
    public LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public CallTransport getTransport() {
        return transport;
    }

    @Override
    public RealtimeConnection getMediaSession() {
        return mediaSession;
    }

    @Override
    public CallReporter getReporter() {
        return reporter;
    }

    @Override
    public CallNotifier getNotifier() {
        return notifier;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ConnectionCall getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String getCallUuid() {
        return callUuid;
    }

    @Override
    public Call.CallDirection getDirection() {
        return direction;
    }

    public Call.CallStatus getCallStatus() {
        return callStatus;
    }

    @Override
    public void setCallStatus(Call.CallStatus status) {
        // The "<set-?>" text is only the name used in the null-check message.
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        callStatus = status;
    }

    @Override
    public CallParams getCallParams() {
        return callParams;
    }

    @Override
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public boolean addUserActionListener(CallDialListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Passes back whatever the dispatcher returns for the add; this method adds no result of
        // its own.
        return userActionDispatcher.addListener(listener);
    }

    @Override
    public boolean removeUserActionListener(CallDialListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        return userActionDispatcher.removeListener(listener);
    }

    @Override
    public void setState(CallState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        // Example: entered at 1,000,000,000 ns, now 1,250,400,000 ns gives nanos 250,400,000.
        // toMillis truncates that to spentMs 250.
        long nanos = System.nanoTime() - stateStartNanos;
        long spentMs = TimeUnit.NANOSECONDS.toMillis(nanos);
        logger.debugFormat("Exit  <<< %s, timeSpent=%sms", state, spentMs);
        // The old state exits while the machine still points at it, so its onExit sees itself as
        // current.
        state.onExit();
        state = newState;
        logger.infoFormat("Enter >>> %s", newState);
        // The timer is reset before onEnter, so time spent inside onEnter counts toward the new
        // state. A nested setState called from onEnter measures from here.
        stateStartNanos = System.nanoTime();
        state.onEnter();
    }

    static {
        companion = new Companion(null);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
