// Stand-in for the analytics SDK's histograms (the maker's, not used): a named histogram that counts the samples
// recorded into it by bucket. Buckets are given by their lower bounds; a sample below the first bound goes to
// bucket 0 (underflow), one at or above the last bound to the last bucket (overflow). A sparse histogram keeps a
// bucket per distinct value.
package com.yandex.metrica.histogram;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class Histogram {
    private final String name;
    private final int[] lowerBounds; // null: sparse
    private final long[] counts;
    private final TreeMap<Integer, Long> sparse = new TreeMap<>();
    private final TimeUnit unit; // times are recorded in this unit; null for a non-time histogram

    Histogram(String name, int[] lowerBounds, TimeUnit unit) {
        this.name = name;
        this.lowerBounds = lowerBounds;
        this.counts = lowerBounds == null ? null : new long[lowerBounds.length];
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public synchronized void recordSample(int value) {
        recordSamples(value, 1);
    }

    public synchronized void recordBoolean(boolean value) {
        recordSamples(value ? 1 : 0, 1);
    }

    public synchronized void recordSamples(int value, int count) {
        if (count <= 0) return;
        if (lowerBounds == null) {
            sparse.merge(value, (long) count, Long::sum);
            return;
        }
        int index = Arrays.binarySearch(lowerBounds, value);
        if (index < 0) index = -index - 2;
        if (index < 0) index = 0;
        counts[index] += count;
    }

    public synchronized void recordTime(long duration, TimeUnit timeUnit) {
        long inUnit = (unit == null ? TimeUnit.MILLISECONDS : unit).convert(duration, timeUnit);
        recordSample((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, inUnit)));
    }

    /** The count of each bucket by its lower bound (buckets with no samples are left out). */
    public synchronized Map<Integer, Long> getSnapshot() {
        if (lowerBounds == null) return new TreeMap<>(sparse);
        TreeMap<Integer, Long> snapshot = new TreeMap<>();
        for (int i = 0; i < counts.length; i++) if (counts[i] > 0) snapshot.put(lowerBounds[i], counts[i]);
        return snapshot;
    }

    public synchronized long getTotalCount() {
        long total = 0;
        for (long c : lowerBounds == null ? sparse.values().stream().mapToLong(Long::longValue).toArray() : counts) total += c;
        return total;
    }
}
