package unnamed;

/**
 * Room DAO of the chats' timestamps that {@code StorageDatabase.getChatTimestampTable()} hands out;
 * {@code StorageDatabase.getChatTimestamp} reads a chat's timestamp through it and stores the
 * default one when none is positive.
 */
public interface ChatTimestampTable {
    /**
     * The chat's stored timestamp, or null when none is stored.
     */
    Long findTimestamp(String chatId);

    long putTimestamp(String chatId, long timestamp);
}
