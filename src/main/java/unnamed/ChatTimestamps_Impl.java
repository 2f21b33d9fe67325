package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link ChatTimestamps}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class ChatTimestamps_Impl implements ChatTimestamps {
    public final RoomDatabase database;

    public ChatTimestamps_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
