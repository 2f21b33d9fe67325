package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * The badge counts over the one-row `badge_counts` table (id INTEGER PRIMARY KEY NOT NULL,
 * unread_chats INTEGER NOT NULL, mentions INTEGER NOT NULL, unread_messages INTEGER NOT NULL; the
 * database _Impl creates it), through the query steps the stores share (StoreQueries).
 */
public final class BadgeCounter_Impl implements BadgeCounter {
    public final RoomDatabase database;

    public BadgeCounter_Impl(final RoomDatabase database) {
        this.database = database;
    }

    @Override
    public BadgeCounts current() {
        try (Cursor query = StoreQueries.query(this.database, "SELECT unread_chats, mentions, unread_messages FROM badge_counts WHERE id = 0")) {
            return query.moveToFirst() ? new BadgeCounts(query.getInt(0), query.getInt(1), query.getInt(2)) : null;
        }
    }

    @Override
    public void update(int unreadChats, int mentions, int unreadMessages) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO badge_counts (id, unread_chats, mentions, unread_messages) VALUES (0, ?, ?, ?)", unreadChats, mentions, unreadMessages);
    }
}
