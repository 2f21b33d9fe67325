/*
 * Keeps one WindowMetricsTracker per window and forwards lifecycle and input callbacks to it,
 * creating that tracker on the first callback for the window. Every tracker is built from the same
 * Config, whose nested Builder fills in intervals, timeouts and scoring providers, falling back on
 * ScoreTables, before producing the immutable Config. The map is keyed by TrackedWindow, so
 * lookups rely on that type's equals and hashCode. A window keeps its tracker until remove is
 * called for it.
 */
package app.startup.metrics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import score.ScorePoint;

import util.Provider;

public class TrackerRegistry {
    public final Config config;
    /**
     * Entries are added only through getOrCreate; the map is a plain HashMap with no locking of
     * its own.
     */
    public final Map<TrackedWindow, WindowMetricsTracker> trackers = new HashMap<>();

    /**
     * Immutable settings shared by every tracker the registry creates. Curves, weights and
     * required metrics are providers, so with the ScoreTables defaults each get call builds a new
     * collection.
     */
    public static class Config {
        public final MetricsReporter reporter;
        public final Timestamp initialTime;
        /**
         * The tick interval goes to both the StopwatchTimer and the time-to-interactive tracker.
         */
        public final long tickIntervalMs;
        /**
         * This timeout is passed to the time-to-interactive tracker together with the tick
         * interval.
         */
        public final long timeoutMs;
        public final Provider<List<ScorePoint>> firstFrameScores;
        public final Provider<List<ScorePoint>> firstContentScores;
        public final Provider<List<ScorePoint>> blockingScores;
        public final Provider<List<ScorePoint>> interactiveScores;
        public final Provider<List<ScorePoint>> inputDelayScores;
        public final Provider<Map<String, Double>> metricWeights;
        public final Provider<Set<String>> requiredMetrics;
        /**
         * The executor may be null, in which case WindowMetricsTracker creates its own
         * single-thread executor for each window.
         */
        public final Executor executor;
        public final long totalScoreTimeoutMs;
        /**
         * This timeout is handed to the first input tracker.
         */
        public final long firstInputTimeoutMs;
        /**
         * Both weights are passed unchanged to the total score calculator.
         */
        public final double firstWeight;
        public final double secondWeight;

        public Config(MetricsReporter metricsReporter, Timestamp timestamp, long tickIntervalMs, long timeoutMs, Provider<List<ScorePoint>> firstFrameScores, Provider<List<ScorePoint>> firstContentScores, Provider<List<ScorePoint>> blockingScores, Provider<List<ScorePoint>> interactiveScores, Provider<List<ScorePoint>> inputDelayScores, Provider<Map<String, Double>> metricWeights, Provider<Set<String>> requiredMetrics, long totalScoreTimeoutMs, long firstInputTimeoutMs, double firstWeight, double secondWeight, Executor executor) {
            this.reporter = metricsReporter;
            this.initialTime = timestamp;
            this.tickIntervalMs = tickIntervalMs;
            this.timeoutMs = timeoutMs;
            this.firstFrameScores = firstFrameScores;
            this.firstContentScores = firstContentScores;
            this.blockingScores = blockingScores;
            this.interactiveScores = interactiveScores;
            this.inputDelayScores = inputDelayScores;
            this.metricWeights = metricWeights;
            this.requiredMetrics = requiredMetrics;
            this.totalScoreTimeoutMs = totalScoreTimeoutMs;
            this.firstInputTimeoutMs = firstInputTimeoutMs;
            this.firstWeight = firstWeight;
            this.secondWeight = secondWeight;
            this.executor = executor;
        }

        /**
         * Defaults are a 50 ms tick, a 3000 ms timeout, a 30000 ms total score timeout, a 2000 ms
         * first input timeout and the ScoreTables providers. The builder has no setter for
         * firstInputTimeoutMs, which can change only by assigning the public field.
         */
        public static class Builder {
            public long tickIntervalMs = 50;
            public long timeoutMs = 3000;
            public Provider<List<ScorePoint>> firstFrameScores = ScoreTables::relaxedScoreCurve;
            public Provider<List<ScorePoint>> firstContentScores = ScoreTables::relaxedScoreCurve;
            public Provider<List<ScorePoint>> blockingScores = ScoreTables::strictScoreCurve;
            public Provider<List<ScorePoint>> interactiveScores = ScoreTables::lenientScoreCurve;
            public Provider<List<ScorePoint>> inputDelayScores = ScoreTables::standardScoreCurve;
            public Provider<Map<String, Double>> metricWeights = ScoreTables::metricWeights;
            public Provider<Set<String>> requiredMetrics = ScoreTables::requiredMetricNames;
            public long totalScoreTimeoutMs = 30000;
            public long firstInputTimeoutMs = 2000;
            /**
             * Both weights keep Java's default of 0.0 unless their setters are called.
             */
            public double firstWeight;
            public double secondWeight;
            public MetricsReporter reporter;
            public Timestamp initialTime;
            /**
             * The executor stays null unless setExecutor is called, which leaves the per-window
             * fallback in effect.
             */
            public Executor executor;

            public Builder(MetricsReporter reporter, Timestamp timestamp) {
                this.reporter = reporter;
                this.initialTime = timestamp;
            }

            /**
             * Each call creates a new Config from the builder's current values, so the builder can
             * be changed and built again.
             */
            public Config build() {
                return new Config(
                    reporter,
                    initialTime,
                    tickIntervalMs,
                    timeoutMs,
                    firstFrameScores,
                    firstContentScores,
                    blockingScores,
                    interactiveScores,
                    inputDelayScores,
                    metricWeights,
                    requiredMetrics,
                    totalScoreTimeoutMs,
                    firstInputTimeoutMs,
                    firstWeight,
                    secondWeight,
                    executor);
            }

            public Builder setBlockingScores(Provider<List<ScorePoint>> provider) {
                this.blockingScores = provider;
                return this;
            }

            public Builder setExecutor(Executor executor) {
                this.executor = executor;
                return this;
            }

            public Builder setFirstContentScores(Provider<List<ScorePoint>> provider) {
                this.firstContentScores = provider;
                return this;
            }

            public Builder setFirstFrameScores(Provider<List<ScorePoint>> provider) {
                this.firstFrameScores = provider;
                return this;
            }

            public Builder setSecondWeight(double secondWeight) {
                this.secondWeight = secondWeight;
                return this;
            }

            public Builder setFirstWeight(double firstWeight) {
                this.firstWeight = firstWeight;
                return this;
            }

            public Builder setInputDelayScores(Provider<List<ScorePoint>> provider) {
                this.inputDelayScores = provider;
                return this;
            }

            public Builder setInteractiveScores(Provider<List<ScorePoint>> provider) {
                this.interactiveScores = provider;
                return this;
            }

            public Builder setMetricWeights(Provider<Map<String, Double>> provider) {
                this.metricWeights = provider;
                return this;
            }

            public Builder setRequiredMetrics(Provider<Set<String>> provider) {
                this.requiredMetrics = provider;
                return this;
            }

            public Builder setTickIntervalMs(long tickIntervalMs) {
                // Negative values are clamped to 0, so -10 becomes 0; setTimeoutMs clamps the same
                // way.
                this.tickIntervalMs = Math.max(tickIntervalMs, 0L);
                return this;
            }

            public Builder setTimeoutMs(long timeoutMs) {
                this.timeoutMs = Math.max(timeoutMs, 0L);
                return this;
            }

            public Builder setTotalScoreTimeoutMs(long totalScoreTimeoutMs) {
                // This value is not clamped, so a negative timeout reaches the total score
                // calculator as given.
                this.totalScoreTimeoutMs = totalScoreTimeoutMs;
                return this;
            }
        }

        public static Builder newBuilder(MetricsReporter metricsReporter, Timestamp timestamp) {
            return new Builder(metricsReporter, timestamp);
        }
    }

    public TrackerRegistry(Config config) {
        this.config = config;
    }

    public static TrackerRegistry create(Config config) {
        return new TrackerRegistry(config);
    }

    /**
     * Every public callback goes through here, so all events for a window share one tracker, one
     * set of lazy trackers and one set of start times.
     */
    public final WindowMetricsTracker getOrCreate(TrackedWindow trackedWindow) {
        if (!this.trackers.containsKey(trackedWindow)) {
            this.trackers.put(trackedWindow, new WindowMetricsTracker(trackedWindow, this.config));
        }
        return this.trackers.get(trackedWindow);
    }

    public void onCreate(TrackedWindow trackedWindow, Bundle state, Timestamp timestamp, String startupType) {
        // Moves the window's warm start time to timestamp, sets its startup type and hands the
        // saved Bundle to its state recorder.
        getOrCreate(trackedWindow).restoreState(state, timestamp, startupType, !this.trackers.isEmpty());
    }

    public void remove(TrackedWindow trackedWindow) {
        // Drops the tracker and all its timings; a later callback for the same window creates a
        // new one whose start times begin again at the configured initial time.
        this.trackers.remove(trackedWindow);
    }

    public void onFirstFrameStart(TrackedWindow window, Timestamp timestamp) {
        getOrCreate(window).beginFirstFrame(timestamp);
    }

    public void onFirstContentStart(TrackedWindow window, Timestamp timestamp) {
        getOrCreate(window).beginFirstContent(timestamp);
    }

    public void onKeyEvent(TrackedWindow window, KeyEvent keyEvent) {
        getOrCreate(window).onKeyEvent(keyEvent);
    }

    public void onMotionEvent(TrackedWindow window, MotionEvent motionEvent) {
        getOrCreate(window).onMotionEvent(window, motionEvent);
    }

    public void onStartupRestart(TrackedWindow window, Timestamp timestamp) {
        // Resets all of the window's trackers and moves its hot start time to timestamp.
        getOrCreate(window).onStartupRestart(timestamp);
    }

    public void onFirstInputEnd(TrackedWindow window) {
        // Stops first input tracking and tells the total score calculator to skip FirstInputDelay.
        getOrCreate(window).onFirstInputEnd();
    }
}
