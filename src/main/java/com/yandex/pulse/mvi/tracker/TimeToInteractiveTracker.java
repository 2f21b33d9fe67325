package com.yandex.pulse.mvi.tracker;

import app.startup.metrics.Timestamp;
import timer.TimerControl;

/**
 * Time to interactive from the first frame: the main looper's timer ticks show when it was busy. A tick more than
 * {@link #LONG_TASK_MS} late marks a long task, whose time past that limit counts as blocking time. The window is
 * interactive once the timeout has passed without a long task; it is reported as the end of the last long task
 * (or the first frame if there was none), with the total blocking time.
 */
public final class TimeToInteractiveTracker {
    public static final long LONG_TASK_MS = 50;

    public interface Listener {
        void onInteractive(Timestamp timestamp, long blockingTime);
    }

    private final Listener listener;
    private final long tickIntervalMs;
    private final long timeoutMs;
    private boolean tracking;
    private long quietSince;
    private long blockingTime;

    public TimeToInteractiveTracker(Listener listener, TimerControl timer, long tickIntervalMs, long timeoutMs) {
        this.listener = listener;
        this.tickIntervalMs = tickIntervalMs;
        this.timeoutMs = timeoutMs;
        timer.addTickListener(this::onTick);
    }

    /** Starts watching at the first frame. */
    public void start(Timestamp firstFrame) {
        tracking = true;
        quietSince = firstFrame.millis;
        blockingTime = 0;
    }

    /** Stops watching; the window was reported interactive. */
    public void stop() {
        tracking = false;
    }

    public void reset() {
        tracking = false;
        blockingTime = 0;
    }

    private void onTick(long now, long lagMs) {
        if (!tracking) return;
        if (lagMs > LONG_TASK_MS) {
            blockingTime += lagMs - LONG_TASK_MS;
            quietSince = now;
        } else if (now - quietSince >= timeoutMs) {
            tracking = false;
            listener.onInteractive(Timestamp.of(quietSince), blockingTime);
        }
    }
}
