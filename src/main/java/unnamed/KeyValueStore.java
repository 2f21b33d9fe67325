package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getKeyValueStore()} hands out: values of the storage by key.
 * Declared with the members its callers call.
 */
public interface KeyValueStore {
    void put(String key, String value);
}
