package unnamed;

public interface TimedSequence extends LazyStringList {

    TimedSequence mutableCopyWithCapacity(int n);

    /**
     * Returns the timestamp stored alongside the entry at index.
     */
    long getTimestampAt(int index);
}
