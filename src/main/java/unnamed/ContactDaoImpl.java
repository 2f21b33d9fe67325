/*
 * Reads the phone book entry stored for one phone id from the contacts table. find runs one query
 * through StoreQueries with the phone id bound as an argument, reads the first row's four columns
 * into final locals and returns them in an anonymous Contact. Try-with-resources closes the cursor
 * on every path.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The phone book entries over the `contacts` table, one row a phone id.
 */
public final class ContactDaoImpl implements ContactDao {
    public final RoomDatabase database;

    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Contact find(String phoneId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT display_name, contact_id, first_name, last_name FROM contacts WHERE phone_id = ?", phoneId)) {
            // If several rows share the phone id, only the first one is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final String displayName = cursor.getString(0);
            // The isNull check turns a NULL contact_id into a null Long, so the result does not
            // depend on what getLong returns for NULL.
            final Long contactId = cursor.isNull(1) ? null : cursor.getLong(1);
            final String firstName = cursor.getString(2);
            final String lastName = cursor.getString(3);
            return new Contact() {
                @Override public String displayName() { return displayName; }
                @Override public Long contactId() { return contactId; }
                @Override public String firstName() { return firstName; }
                @Override public String lastName() { return lastName; }
            };
        }
    }
}
