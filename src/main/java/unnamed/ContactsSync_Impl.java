package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link ContactsSync}, which declares no query yet: it holds the database
 * its queries will run on.
 */
public final class ContactsSync_Impl implements ContactsSync {
    public final RoomDatabase database;

    public ContactsSync_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
