package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Dialing state of an outgoing call. It leaves on decline, cancel, timeout, accept or connect.
 */
public final class OutgoingCallAcceptAwaitingState implements CallState {
    public static final Companion Companion = new Companion(null);
    /**
     * 60 seconds is 60000 ms, counted from onEnter.
     */
    public static final long DIALING_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    public final CallMachine machine;
    public final Logger2 logger;
    public final CallEventListener.Callbacks callListener;
    public final CallDialListener dialListener;
    public final Runnable timeoutTask;

    public OutgoingCallAcceptAwaitingState(CallMachine machine) {
        ei6.f(machine, "machine");
        this.machine = machine;

        logger = getMachine().getLoggerFactory().getLogger("OutgoingCallAcceptAwaitingState");
        callListener = new CallEventListener.Callbacks() {

            @Override
            public void onDeclined() {
                getMachine().getFeedback().onDeclined();
                getMachine().getReporter().reportStatus(getMachine().getCallId(), getMachine().getDirection(), CallState2.DECLINED);
                // A decline disconnects with the first flag false; cancel and timeout pass true.
                getMachine().transitionTo(new DisconnectingState(getMachine(), false, false, 4, null));
            }

            @Override
            public void onRinging() {
                getMachine().setStatus(Call.Status.RINGING);
                getMachine().getFeedback().onWaiting();
                getMachine().getReporter().reportStatus(getMachine().getCallId(), getMachine().getDirection(), CallState2.RINGING);
            }

            @Override
            public void onAccepted() {
                getMachine().getFeedback().onAccepted();
                getMachine().transitionTo(new CallLiveState(getMachine()));
            }

            // Connected is handled exactly like accepted, so either event alone moves the call to
            // the live state.
            @Override
            public void onConnected() {
                getMachine().getFeedback().onAccepted();
                getMachine().transitionTo(new CallLiveState(getMachine()));
            }
        };
        dialListener = new CallDialListener() {

            @Override
            public void onCancel(boolean userInitiated) {
                getMachine().getReporter().reportCanceled(getMachine().getCallId());
                getMachine().getReporter().reportStatus(getMachine().getCallId(), getMachine().getDirection(), CallState2.CANCELED);
                getMachine().transitionTo(new DisconnectingState(getMachine(), true, false, 4, null));
            }
        };
        // Cancels the call when nobody answers within the dialing timeout.
        final OutgoingCallAcceptAwaitingState state = this;
        timeoutTask = () -> onDialingTimeout(state);
    }

    /**
     * Posted on the machine's handler after DIALING_TIMEOUT_MILLIS. It only runs if onExit has not
     * removed it first.
     */
    public static final void onDialingTimeout(OutgoingCallAcceptAwaitingState state) {
        ei6.f(state, "this$0");
        state.logger.log("Dialing timeout exceeded");
        state.getMachine().getFeedback().onFailure(new DialingTimeoutEvent());
        state.getMachine().getReporter().reportTimeout(state.getMachine().getCallId());
        state.getMachine().getReporter().reportStatus(state.getMachine().getCallId(), state.getMachine().getDirection(), CallState2.CANCELED);
        state.getMachine().transitionTo(new DisconnectingState(state.getMachine(), true, false, 4, null));
    }

    @Override
    public void onExit() {
        CallState.super.onExit();
        // Removing the task here stops the timeout from cancelling a call that has already left
        // this state.
        getMachine().getHandler().removeCallbacks(timeoutTask);
        getMachine().getCallEvents().removeListener(callListener);
        getMachine().removeDialListener(dialListener);
    }

    @Override
    public void onEnter() {
        CallState.super.onEnter();
        // Listeners and the timeout are armed before the status changes. onExit undoes all three
        // registrations.
        getMachine().addDialListener(dialListener);
        getMachine().getCallEvents().addListener(callListener);
        getMachine().getHandler().postDelayed(timeoutTask, DIALING_TIMEOUT_MILLIS);
        getMachine().setStatus(Call.Status.DIALING);
        getMachine().getFeedback().onWaiting();
        getMachine().getReporter().reportStatus(getMachine().getCallId(), getMachine().getDirection(), CallState2.DIALING);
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

        public Companion(y63 marker) {
            this();
        }
    }
}
