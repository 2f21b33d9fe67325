package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getMetaStorage()} hands out: the version of each chat's
 * stored history (TimelineUpdater drops what it cached for a chat when a newer one comes).
 */
public interface ChatTimestamps {
    /**
     * The history version stored for the chat, or null when none is.
     */
    Long getTimestamp(long chatInternalId);

    void setTimestamp(long chatInternalId, long version);
}
