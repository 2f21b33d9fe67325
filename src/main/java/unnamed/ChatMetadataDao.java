package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getMentionStorage()} hands out: the chats' metadata in its
 * stored form (ChatMetadata), one row a chat. Declared with the members its callers call.
 */
public interface ChatMetadataDao {
    /** The chat's stored metadata, or null when it has none. */
    ChatMetadata get(Long chatInternalId);

    /** Stores the metadata, replacing the chat's previous one. */
    void put(ChatMetadata metadata);

    void remove(Long chatInternalId);
}
