package unnamed;

/**
 * Walks keyed counts in order; isDone tells when the walk has passed the last entry.
 */
public interface SkippingIterator {
    int getKey();

    boolean isDone();

    boolean isSparse();

    int getCount();

    long getNextKey();

    int getSortOrder();

    void next();
}
