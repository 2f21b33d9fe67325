package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getStatusStorage()} hands out: when each chat was last
 * updated, as ChatStorageWriter keeps it.
 */
public interface LastUpdateStore {
    /**
     * The chat's stored update timestamp, or null.
     */
    Long get(long chatInternalId);

    void set(long chatInternalId, long timestamp);
}
