package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link KeyValueStore}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class KeyValueStore_Impl implements KeyValueStore {
    public final RoomDatabase database;

    public KeyValueStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /** Over `storage_extras`, a value a key. */
    @Override
    public void put(String key, String value) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO storage_extras (key, value) VALUES (?, ?)", key, value);
    }
}
