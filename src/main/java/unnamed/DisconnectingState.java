package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The last state of a call: tells the other side when asked to (the user cancelled or hung up),
 * releases the signalling and the media session and tells the listeners the call is over. graceful is false for a
 * forced stop and for a call that never connected.
 */
public final class DisconnectingState implements CallState {
    public final CallMachine machine;
    public final boolean notifyRemote;
    public final boolean graceful;
    public final TaggedLogger logger;

    public DisconnectingState(CallMachine machine, boolean notifyRemote, boolean graceful) {
        this.machine = machine;
        this.notifyRemote = notifyRemote;
        this.graceful = graceful;
        this.logger = machine.getLoggerFactory().create("DisconnectingState");
    }

    /** Kotlin's default-argument form: bit 4 of the mask leaves graceful at its default, false. */
    public DisconnectingState(CallMachine machine, boolean notifyRemote, boolean graceful, int mask, DefaultConstructorMarker marker) {
        this(machine, notifyRemote, (mask & 4) != 0 ? false : graceful);
    }

    @Override
    public void onEnter() {
        logger.info("Disconnecting, notifyRemote=" + notifyRemote + ", graceful=" + graceful);
        if (notifyRemote) {
            machine.getTransport().enqueueEndCall();
        }
        // The signalling sends what it still holds, then lets go of the call.
        machine.getTransport().dispose();
        machine.getMediaSession().dispose();
        machine.getNotifier().onFinished();
    }

    @Override
    public String toString() {
        return "DisconnectingState";
    }
}
