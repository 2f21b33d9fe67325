/*
 * Receives every value a window's startup tracking produces: single metrics with or without a
 * score, and weighted total scores, either overall or tagged with a startup type.
 */
package app.startup.metrics;

import java.util.Map;

public interface MetricsReporter {
    void reportAdditionalMetric(TrackedWindow trackedWindow, String metricName, long value, String startupType);

    void reportKeyMetric(TrackedWindow trackedWindow, String metricName, long value, double score, String details, String startupType);

    void reportTotalScore(TrackedWindow trackedWindow, double score, Map<String, Double> scores);

    void reportTotalScoreStartupSpecific(TrackedWindow trackedWindow, double score, Map<String, Double> scores, String startupType);
}
