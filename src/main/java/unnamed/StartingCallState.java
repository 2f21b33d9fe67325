package unnamed;

/**
 * The first state of a call: it waits for the user's start. An outgoing start offers the call to the
 * other side and dials, an incoming one rings here; a stop before that ends the call without reaching anybody.
 */
public final class StartingCallState implements CallState {
    public final CallMachine machine;
    public final TaggedLogger logger;
    public final CallDialListener startListener;

    public StartingCallState(CallMachine machine) {
        this.machine = machine;
        this.logger = machine.getLoggerFactory().create("StartingCallState");
        this.startListener = new CallDialListener() {
            @Override
            public void onStartOutgoing() {
                // The other side is offered the call first (what the media engine's offer carries).
                machine.getTransport().enqueueIncomingCall(machine.getCallParams().getCallType());
                machine.setState(new OutgoingCallAcceptAwaitingState(machine));
            }

            @Override
            public void onStartIncoming() {
                machine.setState(new IncomingCallRingingState(machine));
            }

            @Override
            public void onStop(boolean force) {
                logger.info("Stopped before start");
                machine.setState(new DisconnectingState(machine, false, false));
            }
        };
    }

    @Override
    public void onEnter() {
        machine.setCallStatus(Call.CallStatus.NEW);
        machine.addUserActionListener(startListener);
    }

    @Override
    public void onExit() {
        machine.removeUserActionListener(startListener);
    }

    @Override
    public String toString() {
        return "StartingCallState";
    }
}
