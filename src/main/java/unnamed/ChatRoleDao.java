package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getMediaStorage()} hands out: the role rows of user_roles.
 * Declared with the members its callers call.
 */
public interface ChatRoleDao {

    /**
     * The stored version of the chat's role row, or null when there is none.
     */
    Long findVersion(long chatInternalId);

    /**
     * The chat's role row, or null when there is none.
     */
    ChatRole2 find(long chatInternalId);

    /**
     * Stores the row, replacing the chat's previous one.
     */
    void insert(ChatRole2 chatRole);

    /**
     * The rights of the chat's role row, or null when there is none.
     */
    Integer getCount(long chatInternalId);
}
