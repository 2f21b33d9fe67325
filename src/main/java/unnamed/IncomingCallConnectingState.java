package unnamed;

/**
 * The user accepted an incoming call: the caller is told, the listeners hear it started,
 * and it goes on to connect (ConnectedState).
 */
public final class IncomingCallConnectingState implements CallState {
    public final CallMachine machine;

    public IncomingCallConnectingState(CallMachine machine) {
        this.machine = machine;
    }

    @Override
    public void onEnter() {
        machine.setCallStatus(Call.CallStatus.ACCEPTING);
        // The caller hears of it (what the media engine's answer carries).
        machine.getTransport().enqueueAcceptCall();
        machine.getNotifier().onAccepted();
        machine.setState(new ConnectedState(machine));
    }

    @Override
    public String toString() {
        return "IncomingCallConnectingState";
    }
}
