package unnamed;

/**
 * A chat as the messenger cache holds it ({@code CacheStorage.getChat}). Declared with the members
 * its callers in the build use.
 */
public interface CachedChat {
    /**
     * True when the cached copy is out of date.
     */
    boolean isStale();
}
