package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getEventStorage()} hands out: whether each chat is muted, and
 * its mentions, at the version of the mutings bucket, as ChatStorageWriter keeps them.
 */
public interface ChatMutesDao {
    void setMute(String chatId, boolean mute, boolean muteMentions, long version);
}
