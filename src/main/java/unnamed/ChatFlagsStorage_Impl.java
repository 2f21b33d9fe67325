package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link ChatFlagsStorage}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class ChatFlagsStorage_Impl implements ChatFlagsStorage {
    public final RoomDatabase database;

    public ChatFlagsStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    /** The schema has no table of personal mentions: none are stored, the chats keep theirs in memory. */
    @Override
    public List<Mention> getAllMentions() {
        return Collections.emptyList();
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
