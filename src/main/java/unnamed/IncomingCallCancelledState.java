package unnamed;

/**
 * The user declined an incoming call: the caller is told, the decline is reported, and the call
 * ends without a hang-up of its own.
 */
public final class IncomingCallCancelledState implements CallState {
    public final CallMachine machine;

    public IncomingCallCancelledState(CallMachine machine) {
        this.machine = machine;
    }

    @Override
    public void onEnter() {
        machine.getTransport().enqueueDeclineCall();
        machine.getReporter().reportCallState(machine.getCallUuid(), machine.getDirection(), CallState2.DECLINED);
        machine.getNotifier().onDeclined();
        machine.setState(new DisconnectingState(machine, false, false));
    }

    @Override
    public String toString() {
        return "IncomingCallCancelledState";
    }
}
