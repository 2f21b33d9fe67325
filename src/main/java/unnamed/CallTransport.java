package unnamed;

/**
 * The signalling of one call (CallSignalingController): signals of the other side reach the
 * listeners, and the machine's states send theirs through it. Every enqueued signal gets a
 * PayloadId, which the listeners see again in its acknowledgement or error.
 */
public interface CallTransport {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Tells the other side this device ends the call (or cancels it while dialing). */
    PayloadId enqueueEndCall();

    PayloadId enqueueNotifyRinging();

    /** Offers the call to the other side (the media engine's offer): its first signal, an IncomingCall. */
    PayloadId enqueueIncomingCall(com.yandex.messaging.internal.entities.message.calls.CallType callType);

    /** Tells the caller this device accepts the call (the media engine's answer). */
    PayloadId enqueueAcceptCall();

    PayloadId enqueueDeclineCall();

    /** Drops the scheduled sends. */
    void cancelPending();

    /** The call is over: stops listening and sends what is still queued. */
    void dispose();

    /** Why the backend refused a signal. */
    enum ErrorType {
        UNKNOWN,
        CONFLICT,
        BAD_REQUEST,
        BLOCKED_BY_PRIVACY_SETTINGS
    }

    /** Signals of the other side and the fate of this side's; a state overrides those it reacts to. */
    interface Listener {
        default void onAck(PayloadId payloadId) {
        }

        default void onError(PayloadId payloadId, ErrorType errorType) {
        }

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

        /** Another device of this user answered the incoming call. */
        default void onAcceptedElsewhere() {
        }

        /** Another device of this user declined the incoming call. */
        default void onDeclinedElsewhere() {
        }
    }
}
