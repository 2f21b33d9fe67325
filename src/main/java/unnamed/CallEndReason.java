package unnamed;

/** Why the user's side ends a call; the reason goes with the end of the call. */
public interface CallEndReason {
    /** The reason as it is reported. */
    String getValue();
}
