package unnamed;

/** The state a CallStateMachine holds before its first transition; it does nothing on enter or exit. */
public final class InitialCallState implements CallState {
    public final CallMachine machine;

    public InitialCallState(CallMachine machine) {
        this.machine = machine;
    }

    @Override
    public String toString() {
        return "InitialCallState";
    }
}
