/*
 * Reads and writes the snapshot version as the row with id 0, through the shared StoreQueries
 * helpers.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The snapshot version over the one-row table `storage_version`.
 */
public final class VersionSource_Impl implements VersionSource {
    public final RoomDatabase database;

    public VersionSource_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long getVersion() {
        // Only the row with id 0 is read, so null comes back until setVersion has written that
        // row.
        return StoreQueries.queryLong(this.database, "SELECT version FROM storage_version WHERE id = 0");
    }

    @Override
    public void setVersion(long version) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO storage_version (id, version) VALUES (0, ?)", version);
    }
}
