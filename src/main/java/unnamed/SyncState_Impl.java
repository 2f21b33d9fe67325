package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link SyncState}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class SyncState_Impl implements SyncState {
    public final RoomDatabase database;

    public SyncState_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
