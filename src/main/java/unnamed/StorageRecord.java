package unnamed;

/**
 * A row as {@link EventStorage} reads and writes it, with the entry and snapshot forms its queries
 * return. Declared with the members its callers in the build use; none uses one yet.
 */
public class StorageRecord {
    public static class Entry {
    }

    public static class Snapshot {
    }
}
