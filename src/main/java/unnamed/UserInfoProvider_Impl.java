package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What the storage knows of users, over the `users` table (one row a user id; `data` keeps the
 * user's JSON as the server gave it, read through the database's RoomConverters).
 */
public final class UserInfoProvider_Impl implements UserInfoProvider {
    public final RoomDatabase database;
    private RoomConverters roomConverters;

    public UserInfoProvider_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.singletonList(RoomConverters.class);
    }

    private synchronized RoomConverters roomConverters() {
        if (this.roomConverters == null) {
            this.roomConverters = this.database.getTypeConverter(RoomConverters.class);
        }
        return this.roomConverters;
    }

    @Override
    public String getDisplayName(String userId) {
        return StoreQueries.queryString(this.database, "SELECT display_name FROM users WHERE user_id = ?", userId);
    }

    /**
     * When the user was last active, 0 when the storage doesn't know.
     */
    @Override
    public long getLastActivity(UserData user) {
        Long lastSeen = StoreQueries.queryLong(this.database, "SELECT last_seen FROM users WHERE user_id = ?", user.guid);
        return lastSeen == null ? 0L : lastSeen;
    }

    @Override
    public long getLastSeenTime(UserData.LastSeen lastSeen) {
        Long time = StoreQueries.queryLong(this.database, "SELECT last_seen FROM users WHERE user_id = ?", lastSeen.userId);
        return time == null ? 0L : time;
    }

    @Override
    public String getUserLogin(String userId) {
        return StoreQueries.queryString(this.database, "SELECT login FROM users WHERE user_id = ?", userId);
    }

    @Override
    public String getUserPhone(String userId) {
        return StoreQueries.queryString(this.database, "SELECT phone FROM users WHERE user_id = ?", userId);
    }

    @Override
    public UserData.Summary getUserSummary(String userId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM users WHERE user_id = ?", userId) ? new UserData.Summary() : null;
    }

    /**
     * The user with the name shown for it: its display name, else the one of its stored JSON, else
     * its nickname, else its login; null when the user is not stored.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT display_name, data, nickname, login FROM users WHERE user_id = ?", userId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String name = cursor.getString(0);
            if (name == null || name.isEmpty()) {
                UserData data = roomConverters().userDataFromJson(cursor.getString(1));
                name = data != null ? data.displayName : null;
            }
            if (name == null || name.isEmpty()) {
                name = cursor.getString(2);
            }
            if (name == null || name.isEmpty()) {
                name = cursor.getString(3);
            }
            return new UserInfo(userId, name == null ? "" : name);
        }
    }

    /**
     * The versions of the user's stored data: the first that of its row, the second that of its
     * presence; null when the user is not stored.
     */
    @Override
    public UserData.Presence getUserPresence(String userId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT version, presence_version FROM users WHERE user_id = ?", userId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserData.Presence presence = new UserData.Presence();
            presence.firstVersion = cursor.isNull(0) ? null : cursor.getLong(0);
            presence.secondVersion = cursor.isNull(1) ? null : cursor.getLong(1);
            return presence;
        }
    }

    @Override
    public boolean isBot(String userId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM users WHERE user_id = ? AND is_bot != 0", userId);
    }

    @Override
    public boolean isContact(String userId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM users WHERE user_id = ? AND (flags & ?) != 0", userId, UserUpdater.FLAG_CONTACT);
    }

    @Override
    public boolean isOnline(String userId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM users WHERE user_id = ? AND is_online != 0", userId);
    }

    @Override
    public boolean isPublicUser(String userId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM users WHERE user_id = ? AND is_public != 0", userId);
    }

    /**
     * 3 when the name starts with the query, 2 the nickname, 1 the login, 0 otherwise (case is
     * ignored).
     */
    @Override
    public int rankSearchResult(Long id, String query, String name, String nickname, String login) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        if (name != null && name.toLowerCase(Locale.ROOT).startsWith(q)) {
            return 3;
        }
        if (nickname != null && nickname.toLowerCase(Locale.ROOT).startsWith(q)) {
            return 2;
        }
        if (login != null && login.toLowerCase(Locale.ROOT).startsWith(q)) {
            return 1;
        }
        return 0;
    }
}
