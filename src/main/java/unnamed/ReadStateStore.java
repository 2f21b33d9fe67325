package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getReadStateStore()} hands out: a chat's read state
 * (ReadStateEntity), one row a chat. Declared with the members its callers call.
 */
public interface ReadStateStore {
    /** The timestamp of the chat's stored read state; 0 when none is stored. */
    long getTimestamp(long chatInternalId);

    /** Stores the read state, replacing the chat's previous one. */
    void put(ReadStateEntity state);
}
