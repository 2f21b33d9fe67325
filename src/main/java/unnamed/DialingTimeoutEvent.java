package unnamed;

/** Nobody answered an outgoing call within the dialing timeout. */
public final class DialingTimeoutEvent extends CallException {
    public DialingTimeoutEvent() {
        super("Dialing timeout exceeded");
    }
}
