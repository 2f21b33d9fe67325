package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The loaded ranges over the `ranges` table: one end a start (MessagesRepository keys them by the
 * chat's internal id).
 */
public final class RangeStore_Impl implements RangeStore {
    public final RoomDatabase database;

    public RangeStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void addRange(RangeEntry range) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO ranges (range_start, range_end) VALUES (?, ?)", range.start, range.end);
    }

    @Override
    public Long findRangeEnd(long start) {
        return StoreQueries.queryLong(this.database, "SELECT range_end FROM ranges WHERE range_start = ?", start);
    }
}
