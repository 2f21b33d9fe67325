package unnamed;

import androidx.room.RoomDatabase;

/**
 * The chat's view row is its `chats` row as the chat list reads it: its last message (the
 * timestamp and sequence number the list orders by and counts unread from). Rebuilt from the
 * chat's stored messages; invalidating it drops the last message until the next rebuild. Every
 * value is bound as a parameter.
 */
public final class ChatViewUpdater_Impl implements ChatViewUpdater {
    public final RoomDatabase database;

    public ChatViewUpdater_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void updateChatView(long chatInternalId) {
        StoreQueries.update(this.database, "UPDATE chats SET last_timestamp = (SELECT MAX(message_history_id) FROM messages WHERE chat_internal_id = ?), last_seq_no = (SELECT MAX(message_sequence_number) FROM messages WHERE chat_internal_id = ?) WHERE chat_internal_id = ? AND EXISTS (SELECT 1 FROM messages WHERE chat_internal_id = ?)", chatInternalId, chatInternalId, chatInternalId, chatInternalId);
    }

    @Override
    public void invalidate(long chatInternalId) {
        StoreQueries.update(this.database, "UPDATE chats SET last_timestamp = NULL, last_seq_no = NULL WHERE chat_internal_id = ?", chatInternalId);
    }
}
