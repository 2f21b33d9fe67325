package tracker;

import app.startup.metrics.Timestamp;

/** Reports the first frame of a start once: the first begin after creation or reset. */
public final class FirstFrameTracker {
    public interface Listener {
        void onFirstFrameDrawn(Timestamp timestamp);
    }

    private final Listener listener;
    private boolean reported;

    public FirstFrameTracker(Listener listener) {
        this.listener = listener;
    }

    public void begin(Timestamp timestamp) {
        if (reported) return;
        reported = true;
        listener.onFirstFrameDrawn(timestamp);
    }

    public void reset() {
        reported = false;
    }
}
