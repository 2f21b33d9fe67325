package timer;

/** A timer that ticks on a looper while it runs. */
public interface TimerControl {
    interface TickListener {
        /** A tick at uptime {@code now}, {@code lagMs} later than it was due. */
        void onTick(long now, long lagMs);
    }

    void start();

    void stop();

    void addTickListener(TickListener listener);
}
