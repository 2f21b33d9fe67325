package unnamed;

/**
 * A mark of the storage state that {@code StorageDatabase.takeSnapshot()} returns, to tell later
 * whether the storage changed since. Declared with the members its callers in the build call; none
 * calls one yet.
 */
public final class StorageSnapshot {
}
