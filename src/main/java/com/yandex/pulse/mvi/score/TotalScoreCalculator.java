package com.yandex.pulse.mvi.score;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import state.StartupTypeHolder;

/**
 * Sums the scores of a start into one: the weighted mean of the weighted metrics that came. It is reported once
 * every weighted metric has its score, or at the time-out after the first score if the required metrics have
 * theirs by then; a metric that can no longer come ({@link #skipMetric}) is not waited for. The total goes to the
 * listener twice: as such and for the kind of start.
 */
public final class TotalScoreCalculator {
    public interface Listener {
        void onHotStartScore(double score, Map<String, Double> scores);

        void onTotalScore(double score, Map<String, Double> scores);

        void onColdStartScore(double score, Map<String, Double> scores);

        void onWarmStartScore(double score, Map<String, Double> scores);
    }

    private final StartupTypeHolder startupType;
    private final Listener listener;
    private final Map<String, Double> weights;
    private final Set<String> required;
    private final Set<String> allRequired;
    private final long timeoutMs;
    private final double firstWeight;
    private final double secondWeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Double> scores = new LinkedHashMap<>();
    private final Set<String> skipped = new HashSet<>();
    private boolean reported;
    private final Runnable timeout = this::onTimeout;

    public TotalScoreCalculator(StartupTypeHolder startupType, Listener listener, Map<String, Double> weights,
            Set<String> required, long timeoutMs, double firstWeight, double secondWeight) {
        this.startupType = startupType;
        this.listener = listener;
        this.weights = new HashMap<>(weights);
        this.required = new HashSet<>(required);
        this.allRequired = new HashSet<>(required);
        this.timeoutMs = timeoutMs;
        this.firstWeight = firstWeight;
        this.secondWeight = secondWeight;
    }

    public void addScore(String name, double score) {
        if (reported || !weights.containsKey(name)) return;
        if (scores.isEmpty()) handler.postDelayed(timeout, timeoutMs);
        scores.put(name, score);
        if (complete()) report();
    }

    /** The metric will not come in this start. */
    public void skipMetric(String name) {
        if (reported) return;
        skipped.add(name);
        required.remove(name);
        if (!scores.isEmpty() && complete()) report();
    }

    public void reset() {
        handler.removeCallbacks(timeout);
        scores.clear();
        skipped.clear();
        required.clear();
        required.addAll(allRequired);
        reported = false;
    }

    private boolean complete() {
        for (String name : weights.keySet()) if (!scores.containsKey(name) && !skipped.contains(name)) return false;
        return true;
    }

    private void onTimeout() {
        if (reported || !scores.keySet().containsAll(required)) return;
        report();
    }

    private void report() {
        handler.removeCallbacks(timeout);
        reported = true;
        double sum = 0;
        double weightSum = 0;
        for (Map.Entry<String, Double> e : scores.entrySet()) {
            double w = weights.get(e.getKey());
            sum += w * e.getValue();
            weightSum += w;
        }
        double total = weightSum == 0 ? 0 : sum / weightSum;
        Map<String, Double> all = new LinkedHashMap<>(scores);
        listener.onTotalScore(total, all);
        switch (startupType.getStartupType()) {
            case StartupTypeHolder.HOT:
                listener.onHotStartScore(total, all);
                break;
            case StartupTypeHolder.WARM:
                listener.onWarmStartScore(total, all);
                break;
            default:
                listener.onColdStartScore(total, all);
                break;
        }
    }
}
