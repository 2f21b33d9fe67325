package tracker;

import app.startup.metrics.Timestamp;

/** Reports the first content of a start once: the first begin after creation or reset. */
public final class FirstContentTracker {
    public interface Listener {
        void onFirstContentShown(Timestamp timestamp);
    }

    private final Listener listener;
    private boolean reported;

    public FirstContentTracker(Listener listener) {
        this.listener = listener;
    }

    public void begin(Timestamp timestamp) {
        if (reported) return;
        reported = true;
        listener.onFirstContentShown(timestamp);
    }

    public void reset() {
        reported = false;
    }
}
