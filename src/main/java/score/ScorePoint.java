package score;

/** A point of a score curve: a duration in milliseconds and the score it earns. */
public final class ScorePoint {
    public final long value;
    public final double score;

    public ScorePoint(long value, double score) {
        this.value = value;
        this.score = score;
    }
}
