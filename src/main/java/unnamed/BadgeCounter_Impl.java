package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The badge counts over the one-row `badge_counts` table (id INTEGER PRIMARY KEY NOT NULL,
 * unread_chats INTEGER NOT NULL, mentions INTEGER NOT NULL, unread_messages INTEGER NOT NULL; the
 * database _Impl creates it), in the generated style of the Room DAOs beside it.
 */
public final class BadgeCounter_Impl implements BadgeCounter {
    public final RoomDatabase database;
    public final SharedSQLiteStatement updateStatement;

    public BadgeCounter_Impl(final RoomDatabase database) {
        this.database = database;
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO badge_counts (id, unread_chats, mentions, unread_messages) VALUES (0, ?, ?, ?)";
            }
        };
    }

    @Override
    public BadgeCounts current() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT unread_chats, mentions, unread_messages FROM badge_counts WHERE id = 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                return new BadgeCounts(query.getInt(0), query.getInt(1), query.getInt(2));
            }
            return null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void update(int unreadChats, int mentions, int unreadMessages) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateStatement.acquire();
        statement.bindLong(1, unreadChats);
        statement.bindLong(2, mentions);
        statement.bindLong(3, unreadMessages);
        this.database.beginTransaction();
        try {
            statement.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(statement);
        }
    }
}
