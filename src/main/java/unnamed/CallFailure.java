package unnamed;

/** A call that could not be started, with the reason. */
public final class CallFailure extends CallException {
    public final CallError.Reason reason;

    public CallFailure(CallError.Reason reason) {
        super("Call failed: " + reason);
        this.reason = reason;
    }
}
