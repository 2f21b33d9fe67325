/*
 * Measures the startup of one window. Lazily created trackers call back when first frame, first
 * content, first input delay and interactivity are reached, and each value is scored off the main
 * thread, then reported and added to a weighted total. calculateScore runs a ScoreTask on the
 * executor, and its callback posts to the main-looper handler, where reportMetric sends the key
 * metric and adds the score to the total score calculator. That calculator reports totals through
 * scoreListener, which also notifies the state recorder. Durations count from the cold, warm or
 * hot start time that matches the current startup type.
 */
package app.startup.metrics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yandex.pulse.mvi.score.TotalScoreCalculator;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import timer.StopwatchTimer;
import timer.TimerControl;

import score.ScorePoint;
import score.ScoreTask;

import state.StartupTypeHolder;
import state.StateRecorder;

import tracker.FirstContentTracker;
import tracker.FirstFrameTracker;
import tracker.FirstInputTracker;

import util.Provider;

public class WindowMetricsTracker {
    public final TrackedWindow window;
    public final Handler handler;
    public final TimerControl timer;
    public final MetricsReporter reporter;
    public final StartupTypeHolder startupType;
    public final Provider<List<ScorePoint>> firstFrameScores;
    public final Provider<List<ScorePoint>> firstContentScores;
    public final Provider<List<ScorePoint>> blockingScores;
    public final Provider<List<ScorePoint>> interactiveScores;
    public final Provider<List<ScorePoint>> inputDelayScores;
    public final StateRecorder stateRecorder;
    public final Executor executor;
    public final TotalScoreCalculator.Listener scoreListener;
    /**
     * The cold start stays at the configured initial time. The warm and hot starts also begin
     * there and are moved by restoreState and onStartupRestart.
     */
    public final Timestamp coldStart;
    public Timestamp warmStart;
    public Timestamp hotStart;
    public final LazyTrackers trackers;

    public WindowMetricsTracker(TrackedWindow window, TrackerRegistry.Config config) {
        // Forwards the calculated total scores to the reporter, split by startup type
        this.scoreListener = new TotalScoreCalculator.Listener() {
            @Override
            public void onHotStartScore(double score, Map<String, Double> scores) {
                WindowMetricsTracker.this.onHotStartScore(score, scores);
            }

            @Override
            public void onTotalScore(double score, Map<String, Double> scores) {
                WindowMetricsTracker.this.onTotalScore(score, scores);
            }

            @Override
            public void onColdStartScore(double score, Map<String, Double> scores) {
                WindowMetricsTracker.this.onColdStartScore(score, scores);
            }

            @Override
            public void onWarmStartScore(double score, Map<String, Double> scores) {
                WindowMetricsTracker.this.onWarmStartScore(score, scores);
            }
        };
        this.window = window;
        this.reporter = config.reporter;
        this.coldStart = config.initialTime;
        this.warmStart = config.initialTime;
        this.hotStart = config.initialTime;
        this.firstFrameScores = config.firstFrameScores;
        this.firstContentScores = config.firstContentScores;
        this.blockingScores = config.blockingScores;
        this.interactiveScores = config.interactiveScores;
        this.inputDelayScores = config.inputDelayScores;
        long tickIntervalMs = config.tickIntervalMs;
        long timeoutMs = config.timeoutMs;
        Provider<Map<String, Double>> metricWeights = config.metricWeights;
        Provider<Set<String>> requiredMetrics = config.requiredMetrics;
        long totalScoreTimeoutMs = config.totalScoreTimeoutMs;
        long firstInputTimeoutMs = config.firstInputTimeoutMs;
        double firstWeight = config.firstWeight;
        double secondWeight = config.secondWeight;
        // Score results are posted through this main-looper handler, so key-metric reports and
        // total score updates run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        Executor executor = config.executor;
        // Without a configured executor, each window gets its own new single-thread executor for
        // score tasks.
        this.executor = executor == null ? Executors.newSingleThreadExecutor() : executor;
        // This one stopwatch is shared with the time-to-interactive tracker, started by
        // onFirstFrameDrawn and stopped by onInteractive.
        StopwatchTimer stopwatchTimer = new StopwatchTimer(Looper.getMainLooper(), tickIntervalMs);
        this.timer = stopwatchTimer;
        StateRecorder stateRecorder = new StateRecorder();
        this.stateRecorder = stateRecorder;
        // The startup type holder is built on the recorder created just above, so both work from
        // the same state recorder.
        this.startupType = new StartupTypeHolder(stateRecorder);
        // The lambdas capture the config values read above, so trackers built later still use this
        // window's configuration; their order follows the LazyTrackers constructor.
        this.trackers = new LazyTrackers(
                () -> createFirstFrameTracker(),
                () -> createInteractiveTracker(tickIntervalMs, timeoutMs),
                () -> createFirstContentTracker(),
                () -> createInputTracker(firstInputTimeoutMs),
                () -> createTotalScoreCalculator(metricWeights, requiredMetrics, totalScoreTimeoutMs, firstWeight, secondWeight));
    }

    public final void calculateScore(String name, long value, String details, Provider<List<ScorePoint>> scores) {
        // The value is scored against the curve from the given provider on the executor, and the
        // resulting score comes back through postMetric.
        ScoreTask scoreTask = new ScoreTask(value, scores, score -> postMetric(name, value, details, score));
        this.executor.execute(scoreTask);
    }

    private void postMetric(String name, long value, String details, double score) {
        this.handler.post(() -> reportMetric(name, value, score, details));
    }

    private void reportMetric(String name, long value, double score, String details) {
        // The startup type is read when this runs on the main thread, not when scoring was
        // requested.
        this.reporter.reportKeyMetric(this.window, name, value, score, details, this.startupType.getStartupType());
        // Adding the score here is what feeds the weighted total; the accessor creates the
        // calculator if no earlier step did.
        this.trackers.totalScoreCalculator().addScore(name, score);
    }

    // Start time matching the current startup type
    public final Timestamp currentStartTime() {
        // For example, with type warm, warmStart at 1000 and a first frame at 1450,
        // onFirstFrameDrawn scores 450 ms. Any type other than hot, cold or warm ends in
        // AssertionError.
        String type = this.startupType.getStartupType();
        switch (type) {
            case "hot":
                return this.hotStart;
            case "cold":
                return this.coldStart;
            case "warm":
                return this.warmStart;
            default:
                throw new AssertionError("Not reached");
        }
    }

    public final void resetTrackers() {
        // Each accessor builds any tracker not yet created, so after this call all five exist in
        // their reset state.
        this.trackers.firstFrameTracker().reset();
        this.trackers.interactiveTracker().reset();
        this.trackers.firstContentTracker().reset();
        this.trackers.inputTracker().reset();
        this.trackers.totalScoreCalculator().reset();
    }

    private FirstFrameTracker createFirstFrameTracker() {
        return new FirstFrameTracker(timestamp -> onFirstFrameDrawn(timestamp));
    }

    private TimeToInteractiveTracker createInteractiveTracker(long tickIntervalMs, long timeoutMs) {
        return new TimeToInteractiveTracker((timestamp, blockingTime) -> onInteractive(timestamp, blockingTime), this.timer, tickIntervalMs, timeoutMs);
    }

    private FirstContentTracker createFirstContentTracker() {
        return new FirstContentTracker(timestamp -> onFirstContentShown(timestamp));
    }

    private FirstInputTracker createInputTracker(long firstInputTimeoutMs) {
        return new FirstInputTracker((timestamp, delay, details) -> onFirstInputDelay(timestamp, delay, details), firstInputTimeoutMs);
    }

    private TotalScoreCalculator createTotalScoreCalculator(Provider<Map<String, Double>> metricWeights, Provider<Set<String>> requiredMetrics, long totalScoreTimeoutMs, double firstWeight, double secondWeight) {
        return new TotalScoreCalculator(this.startupType, this.scoreListener, metricWeights.get(), requiredMetrics.get(), totalScoreTimeoutMs, firstWeight, secondWeight);
    }

    public final void onFirstFrameDrawn(Timestamp timestamp) {
        // The first frame also starts the stopwatch and the time-to-interactive tracker from this
        // timestamp, so interactivity is measured from the first frame.
        calculateScore("FirstFrameDrawn", timestamp.millisSince(currentStartTime()), "", this.firstFrameScores);
        this.timer.start();
        this.trackers.interactiveTracker().start(timestamp);
    }

    public final void onFirstInputDelay(Timestamp timestamp, long delay, String details) {
        // The delay is scored as given, while the input's time since start is only reported as an
        // additional, unscored metric.
        calculateScore("FirstInputDelay", delay, details, this.inputDelayScores);
        this.reporter.reportAdditionalMetric(this.window, "FirstInputTime", timestamp.millisSince(currentStartTime()), this.startupType.getStartupType());
    }

    public final void onInteractive(Timestamp timestamp, long blockingTime) {
        calculateScore("TimeToInteractive", timestamp.millisSince(currentStartTime()), "", this.interactiveScores);
        // Blocking time is scored against its own curve but has no entry in the default
        // ScoreTables weights.
        calculateScore("TotalBlockingTime", blockingTime, "", this.blockingScores);
        // Stopping both ends the measurement that onFirstFrameDrawn started.
        this.timer.stop();
        this.trackers.interactiveTracker().stop();
    }

    public final void onFirstContentShown(Timestamp timestamp) {
        calculateScore("FirstContentShown", timestamp.millisSince(currentStartTime()), "", this.firstContentScores);
    }

    public final void onTotalScore(double score, Map<String, Double> scores) {
        this.reporter.reportTotalScore(this.window, score, scores);
        // Every total, whether overall or for one startup type, notifies the state recorder right
        // after it is reported.
        this.stateRecorder.onScoreReported();
    }

    public final void onColdStartScore(double score, Map<String, Double> scores) {
        this.reporter.reportTotalScoreStartupSpecific(this.window, score, scores, "cold");
        this.stateRecorder.onScoreReported();
    }

    public final void onWarmStartScore(double score, Map<String, Double> scores) {
        this.reporter.reportTotalScoreStartupSpecific(this.window, score, scores, "warm");
        this.stateRecorder.onScoreReported();
    }

    public final void onHotStartScore(double score, Map<String, Double> scores) {
        this.reporter.reportTotalScoreStartupSpecific(this.window, score, scores, "hot");
        this.stateRecorder.onScoreReported();
    }

    public void beginFirstContent(Timestamp timestamp) {
        this.trackers.firstContentTracker().begin(timestamp);
    }

    public void beginFirstFrame(Timestamp timestamp) {
        this.trackers.firstFrameTracker().begin(timestamp);
    }

    public void onKeyEvent(KeyEvent event) {
        this.trackers.inputTracker().onKeyEvent(event);
    }

    public void onStartupRestart(Timestamp timestamp) {
        // Trackers are reset before the hot start time and startup type change, so the next round
        // begins from reset trackers and new durations count from timestamp.
        resetTrackers();
        this.hotStart = timestamp;
        this.startupType.onRestart();
    }

    public void restoreState(Bundle bundle, Timestamp timestamp, String startupType, boolean firstWindow) {
        // Warm durations count from timestamp, while the cold start time is left unchanged.
        this.warmStart = timestamp;
        this.startupType.setStartupType(startupType);
        this.stateRecorder.record(bundle, firstWindow);
    }

    public void onFirstInputEnd() {
        this.trackers.inputTracker().stop();
        // FirstInputDelay is the one name in the default ScoreTables required set, and it is
        // skipped here once input tracking stops.
        this.trackers.totalScoreCalculator().skipMetric("FirstInputDelay");
    }

    public void onMotionEvent(TrackedWindow window, MotionEvent event) {
        // Unlike onKeyEvent, this passes the window along with the event.
        this.trackers.inputTracker().onMotionEvent(window, event);
    }
}
