package unnamed;

import java.util.Set;

/**
 * Room DAO of the thread namespaces that {@code StorageDatabase.getThreadsStorage()} hands out.
 * Declared with the members its callers in the build call.
 */
public interface ThreadStorage {
    /**
     * The chat subtypes whose chats are threads.
     */
    Set<Integer> getNamespaces();
}
