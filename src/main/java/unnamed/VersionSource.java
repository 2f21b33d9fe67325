package unnamed;

/**
 * Room DAO of the storage's snapshot version: AppDatabaseRoom resumes its timestamp counter from it
 * and stores the counter when a transaction finishes.
 */
public interface VersionSource {
    /**
     * The stored version, or null when none was stored yet.
     */
    Long getVersion();

    void setVersion(long version);
}
