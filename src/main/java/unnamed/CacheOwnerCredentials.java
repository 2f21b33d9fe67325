package unnamed;

/**
 * The messenger user the local cache belongs to.
 */
public interface CacheOwnerCredentials {
    String getCurrentUserId();
}
