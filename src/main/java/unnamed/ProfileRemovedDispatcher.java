package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the messenger profile is removed (the user signs out). After that the
 * profile's network work is unavailable: nothing more is sent for it.
 */
public class ProfileRemovedDispatcher {
    private final List<Listener> listeners = new ArrayList<>();
    private boolean removed;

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
