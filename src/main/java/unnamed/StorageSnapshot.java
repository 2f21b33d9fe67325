package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A mark of the storage state that {@code StorageDatabase.takeSnapshot()} returns, to tell later
 * whether the storage changed since: the database's count of committed snapshots when it was taken.
 */
public final class StorageSnapshot {
    public final AtomicInteger counter;
    public final int taken;

    public StorageSnapshot(AtomicInteger counter, int taken) {
        this.counter = counter;
        this.taken = taken;
    }

    public static StorageSnapshot on(AtomicInteger counter) {
        return new StorageSnapshot(counter, counter.get());
    }
}
