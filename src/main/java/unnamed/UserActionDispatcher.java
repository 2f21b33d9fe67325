package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the user's actions on a call (CallImpl's start, accept, decline and stop) to the listeners
 * the current state registered. Runs on the call's handler thread.
 */
public final class UserActionDispatcher {
    public final TaggedLogger log;
    public final List<CallDialListener> listeners = new ArrayList<>();

    public UserActionDispatcher(TaggedLogger log) {
        this.log = log;
    }

    public boolean addListener(CallDialListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(CallDialListener listener) {
        return listeners.remove(listener);
    }

    public void startOutgoing() {
        for (CallDialListener listener : snapshot()) {
            listener.onStartOutgoing();
        }
    }

    public void startIncoming() {
        for (CallDialListener listener : snapshot()) {
            listener.onStartIncoming();
        }
    }

    public void accept() {
        for (CallDialListener listener : snapshot()) {
            listener.onAccept();
        }
    }

    public void decline() {
        for (CallDialListener listener : snapshot()) {
            listener.onDecline();
        }
    }

    public void stop(boolean force) {
        for (CallDialListener listener : snapshot()) {
            listener.onStop(force);
        }
    }

    /** A listener may leave (its state exits) while the action is handed on. */
    private List<CallDialListener> snapshot() {
        if (listeners.isEmpty()) {
            log.debug("no state listens for the user's action");
        }
        return new ArrayList<>(listeners);
    }
}
