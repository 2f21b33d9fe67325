/*
 * Stores extras by key in the storage_extras table through the StoreQueries helpers, and keeps a
 * tag, a dirty mark, a listener and a callback in memory only. Writes go through putString, which
 * putValue and putAllExtras build on; every read goes back to the table, with no cache, and
 * returns text whatever type was put.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The storage's extras by key over the `storage_extras` table (values kept as text). The source,
 * state, reader, payload, snapshot and metadata types it hands out carry no member in the tree, so
 * it holds none of them: those getters give null.
 */
public final class MessageStorage_Impl implements MessageStorage {
    public final RoomDatabase database;
    private String tag;
    /**
     * Set true after each putString whose insert returns, and nothing in this class clears it, so
     * once any extra is written it stays true for the object's lifetime.
     */
    private boolean dirty;
    private StorageListener listener;
    private StorageCallback callback;

    public MessageStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public SourceInfo getSource() {
        return null;
    }

    /**
     * The name of the database file the extras are kept in.
     */
    @Override
    public String getId() {
        // Room's open helper returns null here for an in-memory database, which has no file.
        return this.database.getOpenHelper().getDatabaseName();
    }

    @Override
    public Map<String, Object> getExtras() {
        Map<String, Object> extras = new LinkedHashMap<>();
        // ORDER BY key together with the LinkedHashMap keeps the map in key order; a NULL value
        // column yields a null map value, and try-with-resources closes the cursor even if reading
        // throws.
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT key, value FROM storage_extras ORDER BY key")) {
            while (cursor.moveToNext()) {
                extras.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return extras;
    }

    @Override
    public boolean isLoaded() {
        return this.database.isOpen();
    }

    /**
     * Whether an extra was written through this object.
     */
    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public StorageState getState() {
        return null;
    }

    @Override
    public Snapshot.Reader openReader() {
        return null;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public Snapshot getSnapshot() {
        return null;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public void putString(String key, String value) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO storage_extras (key, value) VALUES (?, ?)", key, value);
        this.dirty = true;
    }

    @Override
    public <E> void putValue(String key, E value) {
        // A null stays null rather than becoming the text "null"; anything else goes through
        // String.valueOf, so 42 is stored as "42" and comes back from getValueOf as the String
        // "42".
        putString(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public void putAllExtras(Map<String, ?> from) {
        // One transaction around all puts: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every entry this call already wrote.
        this.database.beginTransaction();
        try {
            for (Map.Entry<String, ?> entry : from.entrySet()) {
                putValue(entry.getKey(), entry.getValue());
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> E getValueOf(String key) {
        // The cast is unchecked and erased, so E must be String or a supertype; asking for an
        // Integer compiles but throws ClassCastException where the caller uses the result.
        return (E) StoreQueries.queryString(this.database, "SELECT value FROM storage_extras WHERE key = ?", key);
    }

    @Override
    public void setListener(StorageListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCallback(StorageCallback callback) {
        this.callback = callback;
    }
}
