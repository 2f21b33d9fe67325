/*
 * Reads and writes a chat's row in user_roles, keyed by the chat's internal id, on the held
 * database through StoreQueries. findVersion and getCount each read a single column as a Long,
 * find reads the whole row into a ChatRole2, and insert overwrites whatever row the chat had.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * The role rows over user_roles (chat_internal_id, version, role, rights; Migration48To49 adds
 * rights), through the query steps the stores share (StoreQueries). Every value is bound as a parameter.
 */
public final class ChatRoleDao_Impl implements ChatRoleDao {
    public final RoomDatabase database;

    public ChatRoleDao_Impl(final RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Long findVersion(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT version FROM user_roles WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public ChatRole2 find(long chatInternalId) {
        // Try-with-resources closes the cursor on every return, including when a getter throws.
        try (Cursor query = StoreQueries.query(this.database, "SELECT chat_internal_id, version, role, rights FROM user_roles WHERE chat_internal_id = ?", chatInternalId)) {
            // Indexes follow the SELECT's column order, which matches the ChatRole2 constructor: 0
            // id, 1 version, 2 role, 3 rights. An empty cursor yields null.
            return query.moveToFirst() ? new ChatRole2(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3)) : null;
        }
    }

    @Override
    public void insert(ChatRole2 chatRole) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO `user_roles` (`chat_internal_id`,`version`,`role`,`rights`) VALUES (?,?,?,?)", chatRole.chatInternalId, chatRole.version, chatRole.role, chatRole.rights);
    }

    @Override
    public Integer getCount(long chatInternalId) {
        Long rights = StoreQueries.queryLong(this.database, "SELECT rights FROM user_roles WHERE chat_internal_id = ?", chatInternalId);
        // A missing row stays null rather than becoming 0. A stored value is narrowed to int.
        return rights == null ? null : rights.intValue();
    }
}
