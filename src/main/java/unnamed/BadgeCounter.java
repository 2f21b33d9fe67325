package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getCounters()} hands out: the badge counts the storage last
 * computed. Declared with the members its callers call.
 */
public interface BadgeCounter {

    /**
     * The stored counts, or null when none were stored yet.
     */
    BadgeCounts current();

    /**
     * Replaces the stored counts.
     */
    void update(int unreadChats, int mentions, int unreadMessages);
}
