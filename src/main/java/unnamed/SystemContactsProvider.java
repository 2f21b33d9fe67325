package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book's phone numbers (ContactsContract) for the contacts sync: one record a number,
 * with its contact's id, name, lookup key and last update.
 */
public final class SystemContactsProvider {
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };

    private final Context context;

    public SystemContactsProvider(Context context) {
        this.context = context;
    }

    /** The phone book's numbers as read now; null when the provider answers nothing. */
    public SystemContactsResult readContacts() {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            List<String[]> rows = new ArrayList<>(cursor.getCount());
            List<Long> timestamps = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(3), cursor.getString(4)});
                timestamps.add(cursor.isNull(2) ? 0L : cursor.getLong(2));
            }
            return new SystemContactsResult(rows, timestamps);
        }
    }

    /** The records read, walked like a cursor (moveToFirst, moveToNext) with the current record's values. */
    public static final class SystemContactsResult {
        private final List<String[]> rows;
        private final List<Long> timestamps;
        private int position = -1;

        SystemContactsResult(List<String[]> rows, List<Long> timestamps) {
            this.rows = rows;
            this.timestamps = timestamps;
        }

        public int getCount() {
            return rows.size();
        }

        public boolean moveToFirst() {
            position = 0;
            return position < rows.size();
        }

        public boolean moveToNext() {
            position++;
            return position < rows.size();
        }

        public String getContactId() {
            return rows.get(position)[0];
        }

        public String getName() {
            return rows.get(position)[1];
        }

        public long getTimestamp() {
            return timestamps.get(position);
        }

        public String getLookupKey() {
            return rows.get(position)[2];
        }

        /** The phone number; null for a record that has none. */
        public String getNumber() {
            return rows.get(position)[3];
        }
    }
}
