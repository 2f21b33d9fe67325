/*
 * State of an outgoing call while it waits for the other side to answer. onEnter attaches a
 * user-action listener and a transport listener, posts a 60-second timeout on the machine's
 * handler, marks the call as dialing and reports it. onExit removes those three registrations.
 * From here the machine moves to ConnectedState when the remote side accepts or connects, or to
 * DisconnectingState when it declines, the user stops dialing or the timeout fires. Ringing only
 * updates status, notification and reporting.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OutgoingCallAcceptAwaitingState implements CallState {
    public static final Companion Companion = new Companion(null);
    /**
     * 60 seconds, that is 60000 ms, counted from onEnter.
     */
    public static final long DIALING_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    public final CallMachine machine;
    public final TaggedLogger logger;
    public final CallTransport.Listener callListener;
    public final CallDialListener dialListener;
    /**
     * Kept as one instance so onExit can remove exactly the callback that onEnter posted.
     */
    public final Runnable timeoutTask;

    public OutgoingCallAcceptAwaitingState(CallMachine machine) {
        Intrinsics.checkNotNullParameter(machine, "machine");
        this.machine = machine;

        logger = getMachine().getLoggerFactory().create("OutgoingCallAcceptAwaitingState");
        callListener = new CallTransport.Listener() {

            @Override
            public void onDeclined() {
                getMachine().getNotifier().onDeclined();
                getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.DECLINED);
                // A decline is reported as DECLINED and disconnects with the first flag false,
                // whereas user and timeout cancellation pass true.
                getMachine().setState(new DisconnectingState(getMachine(), false, false, 4, null));
            }

            @Override
            public void onRinging() {
                // Ringing keeps the machine in this state, and the pending timeout still applies.
                getMachine().setCallStatus(Call.CallStatus.RINGING);
                getMachine().getNotifier().onWaiting();
                getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.RINGING);
            }

            @Override
            public void onAccepted() {
                getMachine().getNotifier().onAccepted();
                getMachine().setState(new ConnectedState(getMachine()));
            }

            // Connection is handled the same way as acceptance, so either event leads to
            // ConnectedState.
            @Override
            public void onConnected() {
                getMachine().getNotifier().onAccepted();
                getMachine().setState(new ConnectedState(getMachine()));
            }
        };
        dialListener = new CallDialListener() {

            @Override
            public void onStop(boolean userInitiated) {
                getMachine().getReporter().reportCancelByUser(getMachine().getCallUuid());
                getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.CANCELED);
                getMachine().setState(new DisconnectingState(getMachine(), true, false, 4, null));
            }
        };
        // Cancels the call when nobody answers within the dialing timeout.
        final OutgoingCallAcceptAwaitingState state = this;
        timeoutTask = () -> onDialingTimeout(state);
    }

    /**
     * Runs from the handler when the delay elapses, notifying a DialingTimeoutEvent failure and
     * reporting cancellation by timer before switching to DisconnectingState.
     */
    public static final void onDialingTimeout(OutgoingCallAcceptAwaitingState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        state.logger.info("Dialing timeout exceeded");
        state.getMachine().getNotifier().onFailure(new DialingTimeoutEvent());
        state.getMachine().getReporter().reportCancelByTimer(state.getMachine().getCallUuid());
        state.getMachine().getReporter().reportCallState(state.getMachine().getCallUuid(), state.getMachine().getDirection(), CallState2.CANCELED);
        state.getMachine().setState(new DisconnectingState(state.getMachine(), true, false, 4, null));
    }

    @Override
    public void onExit() {
        CallState.super.onExit();
        // Removing the pending timeout here keeps it from cancelling a call that has already left
        // this state.
        getMachine().getHandler().removeCallbacks(timeoutTask);
        getMachine().getTransport().removeListener(callListener);
        getMachine().removeUserActionListener(dialListener);
    }

    @Override
    public void onEnter() {
        CallState.super.onEnter();
        getMachine().addUserActionListener(dialListener);
        getMachine().getTransport().addListener(callListener);
        // The timeout is counted from entry; leaving the state before it fires cancels it in
        // onExit.
        getMachine().getHandler().postDelayed(timeoutTask, DIALING_TIMEOUT_MILLIS);
        getMachine().setCallStatus(Call.CallStatus.DIALING);
        getMachine().getNotifier().onWaiting();
        getMachine().getReporter().reportCallState(getMachine().getCallUuid(), getMachine().getDirection(), CallState2.DIALING);
    }

    public CallMachine getMachine() {
        return this.machine;
    }

    @Override
    public String toString() {
        return "OutgoingCallAcceptAwaitingState";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
