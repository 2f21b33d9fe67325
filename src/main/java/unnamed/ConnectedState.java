package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ConnectedState implements CallState {
    /**
     * Sixty seconds; armed only when onEnter finds the connection monitor not yet CONNECTED.
     */
    public static final long CONNECT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    public static final Companion Companion = new Companion(null);
    public final TaggedLogger callLog;
    public final CallMessages.Listener callEndedListener;
    public final ConnectionMonitor.Listener connectionListener;
    public final Runnable connectTimeoutTask;
    public final CallMachine machine;
    public final UserStopListener userStopListener;

    public ConnectedState(CallMachine machine) {
        Intrinsics.checkNotNullParameter(machine, "machine");
        this.machine = machine;
        this.callLog = getMachine().getLogFactory().createLogger("CallLiveState");
        this.callEndedListener = new CallEndedHandler();
        this.userStopListener = new UserStopHandler();
        this.connectionListener = new ConnectionHandler();
        // Kept in a field so onExit can pass the same Runnable instance to removeCallbacks; a
        // fresh lambda would not match the posted one.
        this.connectTimeoutTask = () -> onConnectTimeout(this);
    }

    /**
     * Runs if the monitor has not reached CONNECTED within CONNECT_TIMEOUT_MILLIS. It reports the
     * error and FAILED status first, then moves the machine to DisconnectingState.
     */
    private static final void onConnectTimeout(ConnectedState this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callLog.log("Connect timeout exceeded");
        this$0.getMachine().getReporter().reportError(this$0.getMachine().getCallGuid(), CallErrorReason.CONNECT_TIMEOUT, "Connect timeout exceeded");
        this$0.getMachine().getReporter().reportStatus(this$0.getMachine().getCallGuid(), this$0.getMachine().getDirection(), CallConnectionStatus.FAILED);
        this$0.getMachine().setState(new DisconnectingState(this$0.getMachine(), true, true));
    }

    @Override
    public void onExit() {
        CallState.super.onExit();
        // Undoes every registration from onEnter, including the pending timeout, so this state
        // stops reacting once the machine has moved on.
        getMachine().getCallMessages().removeListener(this.callEndedListener);
        getMachine().removeUserStopListener(this.userStopListener);
        getMachine().getConnectionMonitor().removeListener(this.connectionListener);
        getMachine().getHandler().removeCallbacks(this.connectTimeoutTask);
    }

    @Override
    public void onEnter() {
        CallState.super.onEnter();
        getMachine().addUserStopListener(this.userStopListener);
        getMachine().getCallMessages().addListener(this.callEndedListener);
        getMachine().getConnectionMonitor().addListener(this.connectionListener);
        // Stamped before the connection check, so the start date marks when connecting began.
        getMachine().setStartDate(new Date());
        getMachine().setStatus(CallInfo.Status.CONNECTING);
        getMachine().getCallSounds().onConnecting();
        getMachine().getReporter().reportStatus(getMachine().getCallGuid(), getMachine().getDirection(), CallConnectionStatus.CONNECTING);
        // If already connected, no timeout is posted and CONNECTED/ESTABLISHED is reported
        // straight away.
        if (getMachine().getConnectionMonitor().getState() != ConnectionMonitor.State.CONNECTED) {
            getMachine().getHandler().postDelayed(this.connectTimeoutTask, CONNECT_TIMEOUT_MILLIS);
        } else {
            getMachine().setStatus(CallInfo.Status.CONNECTED);
            getMachine().getCallSounds().onConnected();
            getMachine().getReporter().reportStatus(getMachine().getCallGuid(), getMachine().getDirection(), CallConnectionStatus.ESTABLISHED);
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

    final class CallEndedHandler implements CallMessages.Listener {
        CallEndedHandler() {
        }

        @Override
        public void onCallEnded() {
            ConnectedState.this.callLog.log("CallEnded message received");
            // Unlike a user stop, the first DisconnectingState flag is false here.
            ConnectedState.this.getMachine().setState(new DisconnectingState(ConnectedState.this.getMachine(), false, true));
        }
    }

    final class UserStopHandler implements UserStopListener {

        UserStopHandler() {
        }

        @Override
        public void onUserStop(boolean force) {
            ConnectedState.this.callLog.log("User stops the call. Force: " + force);
            // A forced stop passes false as the last DisconnectingState flag, and a normal stop
            // passes true.
            ConnectedState.this.getMachine().setState(new DisconnectingState(ConnectedState.this.getMachine(), true, !force));
        }
    }

    public static final class ConnectionHandler implements ConnectionMonitor.Listener {
        ConnectionHandler() {
        }

    }
}
