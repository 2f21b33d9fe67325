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

    /**
     * The internal id of the chat (or thread) with this chat id, or null when it is not stored.
     */
    Long findThreadId(String chatId);

    /**
     * The internal ids of the threads whose parent is this chat.
     */
    Long[] findThreadRowIds(long parentInternalId);

    /**
     * The timestamp of the chat's last stored message, or null when none is stored.
     */
    Long findLastTimestamp(long chatInternalId);
}
