package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the messenger profile is removed (the user signs out, or another profile
 * replaces it). After that the
 * profile's network work is unavailable: nothing more is sent for it.
 */
public class ProfileRemovedDispatcher {
    /** Listeners register from the threads that make them; the profile is removed on its logic looper. */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean removed;

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isUnavailable() {
        return removed;
    }

    public void dispatchProfileRemoved() {
        if (removed) {
            return;
        }
        removed = true;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProfileRemoved();
        }
    }

    public interface Listener {
        default void onProfileRemoved() {
        }
    }
}
