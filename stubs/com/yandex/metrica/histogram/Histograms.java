// Stand-in for the analytics SDK's histograms (the maker's, not used): the factories of the kinds of histogram
// this code asks for. Each makes a histogram with the usual bucket layout of its kind and keeps it under its name
// (get), so what is recorded stays readable.
package com.yandex.metrica.histogram;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class Histograms {
    private static final Map<String, Histogram> all = new ConcurrentHashMap<>();

    private Histograms() {
    }

    public static Histogram get(String name) {
        return all.get(name);
    }

    public static Histogram booleanHistogram(String name) {
        return linear(name, 1, 2, 3, null);
    }

    public static Histogram enumeratedHistogram(String name, int boundary) {
        return linear(name, 1, boundary, boundary + 1, null);
    }

    public static Histogram countsHistogram(String name) {
        return exponential(name, 1, 1_000_000, 50, null);
    }

    public static Histogram counts100Histogram(String name) {
        return exponential(name, 1, 100, 50, null);
    }

    public static Histogram counts1000Histogram(String name) {
        return exponential(name, 1, 1000, 50, null);
    }

    public static Histogram customCountsHistogram(String name, int min, int max, int bucketCount) {
        return exponential(name, min, max, bucketCount, null);
    }

    public static Histogram linearCountsHistogram(String name, int min, int max, int bucketCount) {
        return linear(name, min, max, bucketCount, null);
    }

    public static Histogram percentageHistogram(String name) {
        return linear(name, 1, 101, 102, null);
    }

    public static Histogram sparseHistogram(String name) {
        return keep(new Histogram(name, null, null));
    }

    public static Histogram timesHistogram(String name) {
        return exponential(name, 1, 10_000, 50, TimeUnit.MILLISECONDS);
    }

    public static Histogram mediumTimesHistogram(String name) {
        return exponential(name, 10, 180_000, 50, TimeUnit.MILLISECONDS);
    }

    public static Histogram longTimesHistogram(String name) {
        return exponential(name, 1, 3_600_000, 50, TimeUnit.MILLISECONDS);
    }

    public static Histogram longTimes100Histogram(String name) {
        return exponential(name, 1, 3_600_000, 100, TimeUnit.MILLISECONDS);
    }

    public static Histogram memoryKBHistogram(String name) {
        return exponential(name, 1000, 500_000, 50, null);
    }

    /** Bucket 0 holds values below min; the others split [min, max) evenly; the last holds max and above. */
    private static Histogram linear(String name, int min, int max, int bucketCount, TimeUnit unit) {
        checkRange(min, max, bucketCount);
        int[] bounds = new int[bucketCount];
        bounds[0] = Integer.MIN_VALUE;
        for (int i = 1; i < bucketCount; i++) {
            bounds[i] = (int) (((long) min * (bucketCount - 1 - i) + (long) max * (i - 1)) / (bucketCount - 2));
        }
        return keep(new Histogram(name, bounds, unit));
    }

    /** As linear, with bounds that grow by a steady factor from min to max. */
    private static Histogram exponential(String name, int min, int max, int bucketCount, TimeUnit unit) {
        checkRange(min, max, bucketCount);
        int[] bounds = new int[bucketCount];
        bounds[0] = Integer.MIN_VALUE;
        bounds[1] = Math.max(1, min);
        for (int i = 2; i < bucketCount - 1; i++) {
            double logCurrent = Math.log(bounds[i - 1]);
            double step = (Math.log(max) - logCurrent) / (bucketCount - i);
            int next = (int) Math.round(Math.exp(logCurrent + step));
            bounds[i] = Math.max(next, bounds[i - 1] + 1);
        }
        bounds[bucketCount - 1] = Math.max(max, bounds[bucketCount - 2] + 1);
        return keep(new Histogram(name, bounds, unit));
    }

    private static void checkRange(int min, int max, int bucketCount) {
        if (min >= max || bucketCount < 3) {
            throw new IllegalArgumentException("bad histogram range: min " + min + ", max " + max + ", buckets " + bucketCount);
        }
    }

    private static Histogram keep(Histogram histogram) {
        all.put(histogram.getName(), histogram);
        return histogram;
    }
}
