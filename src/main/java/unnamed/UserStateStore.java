package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getMessageUpdates()} hands out: the state the storage keeps
 * of its user. Declared with the members its callers call.
 */
public interface UserStateStore {
    /** The region the storage's user is in, or null when none is stored. */
    String getRegion();
}
