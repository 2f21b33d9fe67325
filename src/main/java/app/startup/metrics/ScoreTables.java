/*
 * Supplies the default scoring curves, metric weights and required-metric set that the
 * configuration builder falls back on. Every call builds a new collection, so a caller may change
 * what it gets without affecting later calls.
 */
package app.startup.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import score.ScorePoint;

public class ScoreTables {
    /**
     * Each curve holds seven points that pair a millisecond value with a score, with values rising
     * from 0 and scores falling from 100 to 0. This curve is the default for first input delay and
     * reaches 0 at 750 ms.
     */
    public static List<ScorePoint> standardScoreCurve() {
        ArrayList<ScorePoint> arrayList = new ArrayList<>(7);
        arrayList.add(new ScorePoint(0L, 100.0d));
        arrayList.add(new ScorePoint(50L, 95.0d));
        arrayList.add(new ScorePoint(100L, 85.0d));
        arrayList.add(new ScorePoint(150L, 70.0d));
        arrayList.add(new ScorePoint(300L, 50.0d));
        arrayList.add(new ScorePoint(500L, 25.0d));
        arrayList.add(new ScorePoint(750L, 0.0d));
        return arrayList;
    }

    /**
     * This is the default for time to interactive and the widest curve: the score stays at 95 up
     * to 333 ms and reaches 0 only at 28000 ms.
     */
    public static List<ScorePoint> lenientScoreCurve() {
        ArrayList<ScorePoint> arrayList = new ArrayList<>(7);
        arrayList.add(new ScorePoint(0L, 100.0d));
        arrayList.add(new ScorePoint(333L, 95.0d));
        arrayList.add(new ScorePoint(900L, 85.0d));
        arrayList.add(new ScorePoint(2000L, 70.0d));
        arrayList.add(new ScorePoint(4800L, 50.0d));
        arrayList.add(new ScorePoint(14000L, 25.0d));
        arrayList.add(new ScorePoint(28000L, 0.0d));
        return arrayList;
    }

    /**
     * This is the default for total blocking time; the score falls to 70 by 400 ms but reaches 0
     * only at 9000 ms.
     */
    public static List<ScorePoint> strictScoreCurve() {
        ArrayList<ScorePoint> arrayList = new ArrayList<>(7);
        arrayList.add(new ScorePoint(0L, 100.0d));
        arrayList.add(new ScorePoint(150L, 95.0d));
        arrayList.add(new ScorePoint(300L, 85.0d));
        arrayList.add(new ScorePoint(400L, 70.0d));
        arrayList.add(new ScorePoint(800L, 50.0d));
        arrayList.add(new ScorePoint(4500L, 25.0d));
        arrayList.add(new ScorePoint(9000L, 0.0d));
        return arrayList;
    }

    /**
     * This is the default for both first frame and first content.
     */
    public static List<ScorePoint> relaxedScoreCurve() {
        ArrayList<ScorePoint> arrayList = new ArrayList<>(7);
        arrayList.add(new ScorePoint(0L, 100.0d));
        arrayList.add(new ScorePoint(500L, 95.0d));
        arrayList.add(new ScorePoint(1000L, 85.0d));
        arrayList.add(new ScorePoint(2000L, 70.0d));
        arrayList.add(new ScorePoint(3500L, 50.0d));
        arrayList.add(new ScorePoint(5000L, 25.0d));
        arrayList.add(new ScorePoint(10000L, 0.0d));
        return arrayList;
    }

    /**
     * Weights are keyed by the metric names that WindowMetricsTracker passes to calculateScore and
     * add up to 1.0 (0.2 + 0.3 + 0.2 + 0.3); TotalBlockingTime is also scored but has no weight
     * here.
     */
    public static Map<String, Double> metricWeights() {
        HashMap<String, Double> hashMap = new HashMap<>(4);
        hashMap.put("FirstFrameDrawn", Double.valueOf(0.2d));
        hashMap.put("FirstContentShown", Double.valueOf(0.3d));
        hashMap.put("FirstInputDelay", Double.valueOf(0.2d));
        hashMap.put("TimeToInteractive", Double.valueOf(0.3d));
        return hashMap;
    }

    /**
     * Only FirstInputDelay is listed, the same name WindowMetricsTracker.onFirstInputEnd tells the
     * total score calculator to skip.
     */
    public static Set<String> requiredMetricNames() {
        HashSet<String> hashSet = new HashSet<>(1);
        hashSet.add("FirstInputDelay");
        return hashSet;
    }
}
