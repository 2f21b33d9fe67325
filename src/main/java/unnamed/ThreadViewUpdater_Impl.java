package unnamed;

import androidx.room.RoomDatabase;

/**
 * The threads' view over `threads_view`: a row for each stored thread with the chat it hangs in,
 * as its `chats` row (parent_internal_id) says. Every value is bound as a parameter.
 */
public final class ThreadViewUpdater_Impl implements ThreadViewUpdater {
    public final RoomDatabase database;

    public ThreadViewUpdater_Impl(RoomDatabase database) {
        this.database = database;
    }

    /** The threads of the chat (or the thread itself, when the id is a thread's) into the view. */
    @Override
    public void updateThreadView(long chatInternalId) {
        StoreQueries.update(this.database, "INSERT OR REPLACE INTO threads_view (thread_internal_id, chat_internal_id) SELECT chat_internal_id, parent_internal_id FROM chats WHERE parent_internal_id IS NOT NULL AND (parent_internal_id = ? OR chat_internal_id = ?)", chatInternalId, chatInternalId);
    }

    @Override
    public void removeThread(long chatInternalId) {
        StoreQueries.update(this.database, "DELETE FROM threads_view WHERE thread_internal_id = ?", chatInternalId);
    }

    @Override
    public void invalidate(long chatInternalId) {
        StoreQueries.update(this.database, "DELETE FROM threads_view WHERE chat_internal_id = ? OR thread_internal_id = ?", chatInternalId, chatInternalId);
    }

    @Override
    public void clearAll() {
        StoreQueries.update(this.database, "DELETE FROM threads_view");
    }
}
