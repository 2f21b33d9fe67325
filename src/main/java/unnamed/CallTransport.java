package unnamed;

/**
 * The signalling of one call (CallSignalingController): events from the other side reach the
 * listeners, and the machine's states send their replies through it.
 */
public interface CallTransport {

    void addListener(Callbacks listener);

    void removeListener(Callbacks listener);

    /** Tells the other side this device hangs up (or cancels, while dialing). */
    void hangup();

    /** Events of the other side; a state overrides those it reacts to. */
    interface Callbacks {
        default void onRinging() {
        }

        default void onAccepted() {
        }

        default void onConnected() {
        }

        default void onDeclined() {
        }

        default void onCallEnded() {
        }
    }
}
