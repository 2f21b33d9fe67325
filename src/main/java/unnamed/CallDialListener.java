package unnamed;

/**
 * The user's actions on a call, as UserActionDispatcher hands them to the current state: start
 * (outgoing or incoming), accept, decline and stop. A state overrides the actions it reacts to.
 */
public interface CallDialListener {

    default void onStartOutgoing() {
    }

    default void onStartIncoming() {
    }

    default void onAccept() {
    }

    /** An accept that names the kind of call (the call screen accepts with or without video). */
    default void onDialResult(boolean withVideo) {
    }

    default void onDecline() {
    }

    /** The user ends the call; force skips waiting for a graceful end. */
    default void onStop(boolean force) {
    }
}
