package unnamed;

import java.util.List;

/**
 * Room DAO that {@code StorageDatabase.getPinnedStorage()} hands out. Declared with the members its callers in
 * the build call.
 */
public interface PinnedStorage {
    /** The pinned chats' ids, in their order. */
    List<String> getPinned();

    /** Replaces the pinned chats with these chat ids, in this order (none when null). */
    void setPinned(String[] chatIds);
}
