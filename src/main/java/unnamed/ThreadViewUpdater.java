package unnamed;

/**
 * Rebuilds the stored view of a thread (its messages as the threads list shows them) after a
 * storage write changed them. Declared with the members the storage writers call.
 */
public interface ThreadViewUpdater {
    void updateThreadView(long chatInternalId);

    void removeThread(long chatInternalId);

    /**
     * Drops the thread's view so it is built anew.
     */
    void invalidate(long chatInternalId);

    void clearAll();
}
