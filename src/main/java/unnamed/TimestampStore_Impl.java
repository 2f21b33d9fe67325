/*
 * Keeps a message's timestamps in `message_timestamps` under its local id, and a chat's
 * organization ids in `chat_organizations`. saveEntries and updateOrganizations each write inside
 * one transaction. updateOrganizations first reads the stored set and writes only when it differs
 * from the given ids.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The timestamps of a message over the `message_timestamps` table, several rows a message.
 */
public final class TimestampStore_Impl extends TimestampStore {
    public final RoomDatabase database;

    public TimestampStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> loadTimestamps(long messageLocalId) {
        // Ordered by row_id, not by the timestamp values.
        return StoreQueries.queryLongs(this.database, "SELECT timestamp FROM message_timestamps WHERE message_local_id = ? ORDER BY row_id", messageLocalId);
    }

    @Override
    public void deleteTimestamps(long messageLocalId) {
        StoreQueries.update(this.database, "DELETE FROM message_timestamps WHERE message_local_id = ?", messageLocalId);
    }

    @Override
    public boolean hasTimestamp(long messageLocalId) {
        // LIMIT 1 stops the query at the first row found.
        return StoreQueries.exists(this.database, "SELECT 1 FROM message_timestamps WHERE message_local_id = ? LIMIT 1", messageLocalId);
    }

    @Override
    public long[] saveEntries(List<MessageTimestamp> entries) {
        // rowIds[i] holds the insert result for entries.get(i). An empty list gives an empty
        // array.
        long[] rowIds = new long[entries.size()];
        this.database.beginTransaction();
        try {
            for (int i = 0; i < rowIds.length; i++) {
                MessageTimestamp entry = entries.get(i);
                rowIds[i] = StoreQueries.insert(this.database, "INSERT INTO message_timestamps (message_local_id, timestamp) VALUES (?, ?)", entry.messageLocalId, entry.timestamp);
            }
            // Reached only when every insert has returned. An exception skips it, so
            // endTransaction rolls the whole batch back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return rowIds;
    }

    /**
     * Over `chat_organizations`, compared as sets, in one transaction.
     */
    @Override
    public boolean updateOrganizations(Long chatInternalId, long[] organizationIds) {
        // Comparing as sets ignores order and duplicates: stored {1, 2} equals given [2, 1, 1], so
        // nothing is written and false is returned.
        java.util.Set<Long> stored = new java.util.HashSet<>(StoreQueries.queryLongs(this.database, "SELECT organization_id FROM chat_organizations WHERE chat_internal_id = ?", chatInternalId));
        java.util.Set<Long> given = new java.util.HashSet<>();
        // A null array counts as no organizations, so any stored rows for the chat are deleted.
        if (organizationIds != null) {
            for (long id : organizationIds) {
                given.add(id);
            }
        }
        if (stored.equals(given)) {
            return false;
        }
        this.database.beginTransaction();
        try {
            // The chat's rows are replaced as a whole rather than diffed. A failing insert rolls
            // back the delete too.
            StoreQueries.update(this.database, "DELETE FROM chat_organizations WHERE chat_internal_id = ?", chatInternalId);
            for (Long id : given) {
                StoreQueries.insert(this.database, "INSERT INTO chat_organizations (chat_internal_id, organization_id) VALUES (?, ?)", chatInternalId, id);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return true;
    }

    @Override
    public boolean hasOrganization(long organizationId) {
        // Matches the organization in any chat.
        return StoreQueries.exists(this.database, "SELECT 1 FROM chat_organizations WHERE organization_id = ?", organizationId);
    }
}
