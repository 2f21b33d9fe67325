package unnamed;

/**
 * The single row of the revisions table: how far the client has synced (bootstrap version, last
 * message and thread message timestamps, highest role version) and whose cache it is.
 * RevisionsDao is its generated implementation.
 */
public interface RevisionsDataSource {
    long getBootstrapLastVersion();

    int updateBootstrapLastVersion(long bootstrapLastVersion);

    long getLastMessageTimestamp();

    int updateLastMessageTimestamp(long lastMessageTimestamp);

    long getLastThreadMessageTimestamp();

    int updateLastThreadMessageTimestamp(long lastThreadMessageTimestamp);

    long getMaxRoleVersion();

    int updateMaxRoleVersion(long maxRoleVersion);

    String getCacheOwner();

    int updateCacheOwner(String cacheOwner);
}
