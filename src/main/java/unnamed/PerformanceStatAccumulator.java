package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Accumulates timings: a caller takes currentTime() when a step starts and reports the step's name
 * with that start when it ends; the count and total time of each name are kept.
 */
public final class PerformanceStatAccumulator {
    private final Map<String, long[]> stats = new HashMap<>();

    public long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    public synchronized void report(String statName, long startTime) {
        long[] stat = stats.get(statName);
        if (stat == null) {
            stat = new long[2];
            stats.put(statName, stat);
        }
        stat[0]++;
        stat[1] += currentTime() - startTime;
    }
}
