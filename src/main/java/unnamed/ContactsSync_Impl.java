/*
 * Implements the contacts sync table in plain SQL through StoreQueries. Reads map each row to a
 * ContactEntity. Writes set the deleted and changed flags, which decide what the next upload
 * sends. insert, update, markDeleted and restore set changed to 1, and markUploaded clears it.
 * Deleted rows are removed only at that point.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated-style implementation of {@link ContactsSync} over the `system_contacts` table.
 */
public final class ContactsSync_Impl implements ContactsSync {
    /**
     * queryRows reads these columns by index 0 to 8, and insert binds values in this order. Moving
     * or adding a column means changing both.
     */
    private static final String COLUMNS = "contact_key, number, name, timestamp, contact_id, lookup_key, user_id, deleted, changed";

    public final RoomDatabase database;

    public ContactsSync_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private List<ContactEntity> queryRows(String sql, Object... args) {
        try (Cursor cursor = StoreQueries.query(this.database, sql, args)) {
            // getCount only sizes the list. moveToNext starts before the first row, so an empty
            // result gives an empty list.
            List<ContactEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new ContactEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7) != 0, cursor.getInt(8) != 0));
            }
            return rows;
        }
    }

    @Override
    public List<ContactEntity> getAll() {
        return queryRows("SELECT " + COLUMNS + " FROM system_contacts");
    }

    @Override
    public void runInTransaction(Function1<? super ContactsSync, Unit> block) {
        // block gets this DAO, so every call it makes runs inside the one transaction. If block
        // throws, the transaction is not committed.
        this.database.runInTransaction(() -> {
            block.invoke(this);
        });
    }

    @Override
    public void insert(String number, String name, long timestamp, String contactId, String lookupKey, String key) {
        // A new row has no user, is not deleted and has changed set to 1, so the next upload sends
        // it. OR REPLACE replaces a conflicting row instead of failing.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO system_contacts (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, NULL, 0, 1)",
                key, number, name, timestamp, contactId, lookupKey);
    }

    @Override
    public void update(String key, String number, String name, long timestamp) {
        StoreQueries.update(this.database, "UPDATE system_contacts SET number = ?, name = ?, timestamp = ?, user_id = NULL, deleted = 0, changed = 1 WHERE contact_key = ?",
                number, name, timestamp, key);
    }

    @Override
    public void markDeleted(String key) {
        StoreQueries.update(this.database, "UPDATE system_contacts SET deleted = 1, changed = 1 WHERE contact_key = ?", key);
    }

    @Override
    public void restore(String key) {
        StoreQueries.update(this.database, "UPDATE system_contacts SET deleted = 0, changed = 1 WHERE contact_key = ?", key);
    }

    @Override
    public void updateTimestamp(String key, long timestamp) {
        StoreQueries.update(this.database, "UPDATE system_contacts SET timestamp = ? WHERE contact_key = ?", timestamp, key);
    }

    @Override
    public int markDeletedExcept(List<String> keys) {
        // Rows already deleted are not read, so they are neither marked again nor counted. For
        // example, with live rows a, b and c and keys [a], rows b and c are marked deleted and 2
        // is returned.
        Set<String> kept = new HashSet<>(keys);
        int count = 0;
        for (String key : StoreQueries.queryStrings(this.database, "SELECT contact_key FROM system_contacts WHERE deleted = 0")) {
            if (!kept.contains(key)) {
                markDeleted(key);
                count++;
            }
        }
        return count;
    }

    @Override
    public List<ContactEntity> getChanged() {
        return queryRows("SELECT " + COLUMNS + " FROM system_contacts WHERE changed = 1 AND deleted = 0");
    }

    @Override
    public List<String> getDeletedKeys() {
        return StoreQueries.queryStrings(this.database, "SELECT contact_key FROM system_contacts WHERE changed = 1 AND deleted = 1");
    }

    @Override
    public void markUploaded() {
        // The delete must run first: the next statement clears changed on every row, and after
        // that the uploaded deleted rows would match neither this delete nor getDeletedKeys.
        StoreQueries.update(this.database, "DELETE FROM system_contacts WHERE changed = 1 AND deleted = 1");
        StoreQueries.update(this.database, "UPDATE system_contacts SET changed = 0 WHERE changed = 1");
    }

    @Override
    public void setUserId(String key, String userId) {
        StoreQueries.update(this.database, "UPDATE system_contacts SET user_id = ? WHERE contact_key = ?", userId, key);
    }
}
