package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' members over the `chat_members` table, one row a member of a chat.
 */
public final class ChatMembersDao_Impl implements ChatMembersDao {
    public final RoomDatabase database;

    public ChatMembersDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * A null member list leaves the chat without members; a member past the end of the roles gets
     * role 0.
     */
    @Override
    public void setMembers(long chatInternalId, String[] members, long[] roles) {
        this.database.beginTransaction();
        try {
            deleteForChat(chatInternalId);
            if (members != null) {
                for (int i = 0; i < members.length; i++) {
                    long role = roles != null && i < roles.length ? roles[i] : 0L;
                    StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_members (chat_internal_id, user_id, role) VALUES (?, ?, ?)", chatInternalId, members[i], role);
                }
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void removeMember(long chatInternalId, String userId) {
        StoreQueries.update(this.database, "DELETE FROM chat_members WHERE chat_internal_id = ? AND user_id = ?", chatInternalId, userId);
    }

    @Override
    public void deleteForChat(long chatInternalId) {
        StoreQueries.update(this.database, "DELETE FROM chat_members WHERE chat_internal_id = ?", chatInternalId);
    }
}
