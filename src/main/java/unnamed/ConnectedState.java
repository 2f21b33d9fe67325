/*
 * Call-machine state for a call that is connecting or live. onEnter registers listeners for the
 * remote call-ended message, for user stop actions and for media connection changes, and marks the
 * call CONNECTING. If media is already connected it reports the call established at once;
 * otherwise it arms a 60-second connect timeout. Each transition made here goes to a
 * DisconnectingState. onExit removes all three listeners and the pending timeout, so none of them
 * fires after the state is replaced.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ConnectedState implements CallState {
    public static final long CONNECT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    public static final Companion Companion = new Companion(null);
    public final TaggedLogger callLog;
    public final CallTransport.Listener callEndedListener;
    public final RealtimeConnection.Listener connectionListener;
    public final Runnable connectTimeoutTask;
    public final CallMachine machine;
    public final CallDialListener userStopListener;

    public ConnectedState(CallMachine machine) {
        Intrinsics.checkNotNullParameter(machine, "machine");
        this.machine = machine;
        this.callLog = getMachine().getLoggerFactory().create("CallLiveState");
        this.callEndedListener = new CallEndedHandler();
        this.userStopListener = new UserStopHandler();
        this.connectionListener = new ConnectionHandler();
        // The Runnable is kept in a field so onExit can remove this same instance from the
        // handler.
        this.connectTimeoutTask = () -> onConnectTimeout(this);
    }

    /**
     * Reports a CONNECT_TIMEOUT error and then the FAILED state before switching to
     * DisconnectingState with both flags true.
     */
    private static final void onConnectTimeout(ConnectedState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        state.callLog.info("Connect timeout exceeded");
        state.getMachine().getReporter().reportCallError(state.getMachine().getCallUuid(), CallError.CONNECT_TIMEOUT, "Connect timeout exceeded");
        state.getMachine().getReporter().reportCallState(state.getMachine().getCallUuid(), state.getMachine().getDirection(), CallState2.FAILED);
        state.getMachine().setState(new DisconnectingState(state.getMachine(), true, true));
    }

    @Override
    public void onExit() {
        CallState.super.onExit();
        getMachine().getTransport().removeListener(this.callEndedListener);
        getMachine().removeUserActionListener(this.userStopListener);
        getMachine().getMediaSession().removeListener(this.connectionListener);
        // Without this removal, a timeout still posted could fail a call that has already left
        // this state.
        getMachine().getHandler().removeCallbacks(this.connectTimeoutTask);
    }

    @Override
    public void onEnter() {
        CallState.super.onEnter();
        getMachine().addUserActionListener(this.userStopListener);
        getMachine().getTransport().addListener(this.callEndedListener);
        getMachine().getMediaSession().addListener(this.connectionListener);
        // The start date is set on entry, so time in this state is measured from here.
        getMachine().setStateStartDate(new Date());
        getMachine().setCallStatus(Call.CallStatus.CONNECTING);
        getMachine().getNotifier().onConnecting();
        getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.CONNECTING);
        // The timer is armed only when media is not yet connected. In the connected case the call
        // goes straight to CONNECTED and ESTABLISHED, and no timer is posted.
        if (getMachine().getMediaSession().getConnectionState() != RealtimeConnection.ConnectionState.CONNECTED) {
            getMachine().getHandler().postDelayed(this.connectTimeoutTask, CONNECT_TIMEOUT_MILLIS);
        } else {
            getMachine().setCallStatus(Call.CallStatus.CONNECTED);
            getMachine().getNotifier().onConnected();
            getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.ESTABLISHED);
        }
    }

    public CallMachine getMachine() {
        return this.machine;
    }

    @Override
    public String toString() {
        return "CallLiveState";
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    final class CallEndedHandler implements CallTransport.Listener {
        CallEndedHandler() {
        }

        @Override
        public void onCallEnded() {
            ConnectedState.this.callLog.info("CallEnded message received");
            // A remote end passes false as the first flag, while a user stop and a timeout both
            // pass true.
            ConnectedState.this.getMachine().setState(new DisconnectingState(ConnectedState.this.getMachine(), false, true));
        }
    }

    final class UserStopHandler implements CallDialListener {

        UserStopHandler() {
        }

        @Override
        public void onStop(boolean force) {
            ConnectedState.this.callLog.info("User stops the call. Force: " + force);
            // force=true passes false as the second flag, and a normal stop passes true.
            ConnectedState.this.getMachine().setState(new DisconnectingState(ConnectedState.this.getMachine(), true, !force));
        }
    }

    /**
     * It declares no methods of its own, so any callbacks it gets when registered on the media
     * session come from defaults in the listener interface.
     */
    public static final class ConnectionHandler implements RealtimeConnection.Listener {
        ConnectionHandler() {
        }

    }
}
