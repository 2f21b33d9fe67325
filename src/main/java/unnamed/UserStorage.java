package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getChatMutes()} hands out: the users the messenger knows,
 * one row a user id with its display name, the version of its data and its flags. Declared with the
 * members its callers in the build call.
 */
public interface UserStorage {

    /**
     * The stored version of the user's data, or null when the user is not stored.
     */
    Long findVersion(String userId);

    /**
     * Stores a user not stored yet; returns its row id.
     */
    long insert(String userId, String displayName, long version, int flags);

    /**
     * Replaces the stored user's display name and version; returns the rows changed.
     */
    int update(String userId, String displayName, long version);

    /**
     * Sets the given flag bits on the stored user; returns the rows changed (0 when they were all
     * set already).
     */
    int addFlags(String userId, int flags);
}
