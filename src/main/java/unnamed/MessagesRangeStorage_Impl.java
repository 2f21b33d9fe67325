package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link MessagesRangeStorage}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class MessagesRangeStorage_Impl implements MessagesRangeStorage {
    public final RoomDatabase database;

    public MessagesRangeStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
