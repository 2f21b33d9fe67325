package tracker;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.startup.metrics.Timestamp;
import app.startup.metrics.TrackedWindow;

/**
 * Reports the first input of a start (a key or touch going down): when it happened and how long it waited
 * before it was handled. Inputs after the time-out since the start of tracking, or after stop, are not counted.
 */
public final class FirstInputTracker {
    public interface Listener {
        void onFirstInputDelay(Timestamp timestamp, long delay, String details);
    }

    private final Listener listener;
    private final long timeoutMs;
    private long startedAt;
    private boolean done;

    public FirstInputTracker(Listener listener, long timeoutMs) {
        this.listener = listener;
        this.timeoutMs = timeoutMs;
        this.startedAt = SystemClock.uptimeMillis();
    }

    public void onKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return;
        report(event.getEventTime(), "key " + KeyEvent.keyCodeToString(event.getKeyCode()));
    }

    public void onMotionEvent(TrackedWindow window, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return;
        report(event.getEventTime(), "touch in " + window.getName());
    }

    private void report(long eventTime, String details) {
        if (done) return;
        if (eventTime - startedAt > timeoutMs) {
            done = true;
            return;
        }
        done = true;
        long delay = Math.max(0, SystemClock.uptimeMillis() - eventTime);
        listener.onFirstInputDelay(Timestamp.of(eventTime), delay, details);
    }

    public void stop() {
        done = true;
    }

    public void reset() {
        done = false;
        startedAt = SystemClock.uptimeMillis();
    }
}
