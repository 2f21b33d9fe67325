package score;

import java.util.List;
import util.Provider;

/**
 * Scores a measured value on a curve: linear between the two points around it, the first point's score below
 * the curve and the last point's score beyond it. Runs off the main thread and hands the score to its callback.
 */
public final class ScoreTask implements Runnable {
    public interface Callback {
        void onScore(double score);
    }

    private final long value;
    private final Provider<List<ScorePoint>> curve;
    private final Callback callback;

    public ScoreTask(long value, Provider<List<ScorePoint>> curve, Callback callback) {
        this.value = value;
        this.curve = curve;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onScore(score(value, curve.get()));
    }

    public static double score(long value, List<ScorePoint> points) {
        if (points.isEmpty()) throw new IllegalArgumentException("empty score curve");
        ScorePoint first = points.get(0);
        if (value <= first.value) return first.score;
        for (int i = 1; i < points.size(); i++) {
            ScorePoint lo = points.get(i - 1);
            ScorePoint hi = points.get(i);
            if (value <= hi.value) {
                double share = (double) (value - lo.value) / (hi.value - lo.value);
                return lo.score + share * (hi.score - lo.score);
            }
        }
        return points.get(points.size() - 1).score;
    }
}
