package unnamed;

/** A failure of a call, reported to the call's listeners. */
public class CallException extends Exception {
    public CallException(String message) {
        super(message);
    }
}
