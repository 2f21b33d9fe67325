package unnamed;

import android.os.SystemClock;

/** Times steps of the messenger (a send until its acknowledgment, say) and reports the durations. */
public class TimingMetrics {
    public final Analytics2 analytics;

    public TimingMetrics(Analytics2 analytics) {
        this.analytics = analytics;
    }

    /** The time to start a measurement from, in milliseconds. */
    public long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    /** Reports the time from {@code startTime} until now under {@code name}. */
    public void trackDuration(String name, long startTime) {
        analytics.reportEvent(name, "duration", getCurrentTime() - startTime);
    }

    public void reportDuration(String name, long startTime) {
        trackDuration(name, startTime);
    }
}
