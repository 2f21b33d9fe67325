package unnamed;

/**
 * A counted entry that an iteration walks through until its count is used up.
 */
public interface IterationEntry {
    boolean hasPriority();

    int getPriority();

    int getId();

    boolean isFinished();

    long getTimestamp();

    int getCount();

    void next();
}
