/*
 * Schedules a self-reposting Runnable on a Handler by absolute uptime. start sets the first due
 * time; each tick measures its lateness against due, notifies a snapshot of the listeners and
 * posts itself again. stop clears running and removes any pending tick.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a tick to a looper every interval while started and tells its listeners how late each tick ran: a late
 * tick means the looper was busy.
 */
public final class StopwatchTimer implements TimerControl {
    private final Handler handler;
    private final long intervalMs;
    private final List<TickListener> listeners = new ArrayList<>();
    private boolean running;
    private long due;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            long lag = Math.max(0, now - due);
            // Iterating a copy lets a listener add listeners during the tick without a
            // ConcurrentModificationException.
            for (TickListener l : new ArrayList<>(listeners)) l.onTick(now, lag);
            // A listener may call stop during the tick, and this check keeps the tick from
            // reposting itself after that.
            if (!running) return;
            // The next due time counts from now, not from the old due, so lag does not pile up:
            // with due 100 and the run at 130, the next due is 130 plus the interval.
            due = now + intervalMs;
            handler.postAtTime(this, due);
        }
    };

    public StopwatchTimer(Looper looper, long intervalMs) {
        this.handler = new Handler(looper);
        // Clamps a zero or negative interval to 1 ms.
        this.intervalMs = Math.max(1, intervalMs);
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        due = SystemClock.uptimeMillis() + intervalMs;
        handler.postAtTime(tick, due);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void addTickListener(TickListener listener) {
        listeners.add(listener);
    }
}
