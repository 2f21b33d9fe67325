package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getPinnedStorage()} hands out. Declared with the members its callers in
 * the build call; none calls one yet, so its queries come with those callers.
 */
public interface PinnedStorage {
    /** Replaces the pinned chats with these chat ids, in this order (none when null). */
    void setPinned(String[] chatIds);
}
