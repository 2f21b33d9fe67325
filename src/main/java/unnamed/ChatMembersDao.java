package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getForwardStorage()} hands out: the members of each chat
 * with their role values, as ChatStorageWriter keeps them.
 */
public interface ChatMembersDao {
    /**
     * The chat's members become these, the role of each at the same index.
     */
    void setMembers(long chatInternalId, String[] members, long[] roles);

    void removeMember(long chatInternalId, String userId);

    void deleteForChat(long chatInternalId);
}
