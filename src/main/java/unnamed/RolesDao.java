package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getPendingStorage()} hands out: the admins of each chat.
 * Declared with the members its callers call.
 */
public interface RolesDao {
    /** Replaces the chat's admins with these user ids (none when null). */
    void setAdmins(long chatInternalId, String[] admins);
}
