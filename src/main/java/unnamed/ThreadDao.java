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
     * The avatar id of the chat with this internal id, or null.
     */
    String getAvatarId(long chatInternalId);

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

    // The chats' rows as ChatStorageWriter writes them.

    void insert(ChatEntity chat);

    ChatEntity getById(long chatInternalId);

    ChatEntity getByChatId(String chatId);

    ChatEntity.ChatIdAndVersion getIdAndVersion(String chatId);

    void update(ChatEntity.ChatEntityUpdate update);

    void updateThreadState(ChatEntity.ThreadStateUpdate update);

    /**
     * The internal id of the chat with this chat id, or null.
     */
    Long findInternalId(String chatId);

    boolean hasChat(String chatId);

    java.util.List<Long> getAllInternalIds();

    void deleteAll();

    /** The internal ids of the stored threads (the chats that have a parent chat). */
    java.util.List<Long> getThreadInternalIds();

    /** Deletes the stored threads (the chats that have a parent chat). */
    void deleteThreads();

    /**
     * The time up to which the chat's other side has seen it (other_seen_marker; 0 when none is
     * stored).
     */
    long getSequence(long chatInternalId);

    /**
     * Sets the other side's seen marker; returns the rows changed.
     */
    int setSequence(long chatInternalId, long sequence);

    /**
     * The chat's last message; nulls when it has none.
     */
    void setLastMessage(long chatInternalId, Long timestamp, Long seqNo);

    /**
     * The timestamp the chat's history starts at.
     */
    void updateHistoryStart(long chatInternalId, long timestamp);

    /** The timestamp the chat's visible history starts at, or null when it starts at the beginning. */
    Long findHistoryStart(long chatInternalId);

    /** The time up to which the user has seen the chat (seen_marker), or null when none is stored. */
    Long getUnreadMarkTimestamp(long chatInternalId);

    /**
     * Sets the user's seen marker: its time and the sequence number of the message seen last
     * (owner_last_seen_sequence_number, which the chat list's unread count is reckoned from);
     * returns the rows changed.
     */
    int setUnreadMark(long chatInternalId, long timestamp, long count);

    // What the chat writer keeps beside a chat's row: the schema's chats table has no column for
    // them, so each stands in a table of its own, keyed by the chat's internal id.

    /** Records the chat as a special one (the self chat). */
    void registerSpecialChat(Long chatInternalId, String chatId);

    void setArchived(long chatInternalId, boolean archived);
}
