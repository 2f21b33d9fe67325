package unnamed;

/**
 * Room DAO of the chats that {@code StorageDatabase.getAccountStorage()} hands out. Declared with the
 * members its callers in the build call.
 */
public interface ThreadDao {
    /**
     * The stored name of the chat with this internal id, or null.
     */
    String getNameById(long chatInternalId);

    /**
     * The title shown for the chat with this internal id, or null.
     */
    String getTitleById(long chatInternalId);
}
