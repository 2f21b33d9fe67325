package unnamed;

/**
 * Key of a value gathered during a transaction: values added under one key are merged, and the
 * merged value is delivered once the outermost transaction has committed.
 */
public interface CommitResultKey<T> {
    T merge(T previous, T next);

    void deliver(T value);
}
