/*
 * Base for named metrics. Each record method first sends the value under the name to the global
 * sink when MetricsSinks.get returns one, then always forwards it to the subclass's abstract
 * accumulators.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public abstract class MetricsRecorder {
    public final String name;

    public MetricsRecorder(String name) {
        this.name = name;
    }

    public static void validateUnit(TimeUnit unit) {
    	if (unit != TimeUnit.NANOSECONDS) {
            TimeUnit timeUnit = TimeUnit.MICROSECONDS;
        }
    }

    public final void recordCount(int count) {
        MetricsSink sink = MetricsSinks.get();
        if (sink != null) {
            sink.record(this.name, MetricUnit.COUNT, count);
        }
        addDuration(count);
    }

    public final void recordCounts(int synchronizationLatency, int value) {
        MetricsSink sink = MetricsSinks.get();
        if (sink != null) {
            // The sink gets value copies of the first argument, so (5, 3) sends [5, 5, 5]; a
            // negative value throws from nCopies.
            sink.recordAll(this.name, MetricUnit.COUNT, Collections.nCopies(value, Long.valueOf((long)synchronizationLatency)));
        }
        addCounts(synchronizationLatency, value);
    }

    public final void recordDuration(long time, TimeUnit unit) {
        validateUnit(unit);
        // toMillis truncates, so 1500 microseconds becomes 1 millisecond, and the result is then
        // clamped into int range.
        int valueMs = clampToInt(unit.toMillis(time));
        MetricsSink sink = MetricsSinks.get();
        if (sink != null) {
            sink.record(this.name, MetricUnit.MILLISECONDS, valueMs);
        }
        addDuration(valueMs);
    }

    public abstract void addCounts(int synchronizationLatency, int value);

    public abstract void addDuration(int value);

    public int getExtraValue(MetricLabels labels) {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public abstract MetricLabels getLabels();

    public abstract long getTimestamp();

    public abstract boolean isInRange(int i, int i2, int i3);

    /**
     * Saturates instead of wrapping: 3,000,000,000 gives Integer.MAX_VALUE, where a plain cast
     * would give a negative number.
     */
    public static int clampToInt(long time) {
        if (time > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (time < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) time;
    }
}
