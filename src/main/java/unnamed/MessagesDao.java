package unnamed;

/**
 * Room DAO of the messages that {@code StorageDatabase.getMessagesDao()} hands out. Declared with
 * the members its callers in the build call.
 */
public interface MessagesDao {
    /**
     * Timestamp of the chat's latest message the server has acknowledged; 0 when it has none.
     */
    long getLastServerTimestamp(long chatInternalId);
}
