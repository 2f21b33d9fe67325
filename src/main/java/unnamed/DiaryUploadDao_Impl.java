/*
 * Serves the diary's uploads with Room over SQLite. Each read acquires a pooled query, runs it on
 * the calling thread, maps every row to an entity, and closes the cursor and releases the query in
 * finally. insertUpload inserts the upload row and then stamps the pending method rows with its id
 * inside one transaction, so both writes take effect or neither does.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The diary's uploads (diary_upload of PassportDatabase) and the methods and arguments not uploaded
 * yet, in the generated style of the Room DAOs beside it. Every value is bound as a parameter.
 */
public final class DiaryUploadDao_Impl implements DiaryUploadDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DiaryUploadEntity> insertionAdapterOfUpload;
    /**
     * Hands out one compiled UPDATE; each acquire must be matched by a release so the next caller
     * can reuse it.
     */
    private final SharedSQLiteStatement preparedStmtOfMarkUploaded;

    public DiaryUploadDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfUpload = new EntityInsertionAdapter<DiaryUploadEntity>(database) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so an entity built without an id does not store
                // 0; OR ABORT makes a conflicting insert throw.
                return "INSERT OR ABORT INTO `diary_upload` (`id`,`uploaded_at`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DiaryUploadEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getUploadedAt());
            }
        };
        this.preparedStmtOfMarkUploaded = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only still-pending rows up to the bound id change: with pending ids 5, 7 and 9
                // and a limit of 9, all three get the upload id, while a method 10 recorded after
                // the caller's read stays pending.
                return "UPDATE diary_method SET upload_id = ? WHERE upload_id IS NULL AND id <= ?";
            }
        };
    }

    @Override
    public DiaryUploadEntity getLastUpload() {
        // Ties on uploaded_at go to the higher id; an empty table yields no row, so null is
        // answered.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, uploaded_at FROM diary_upload ORDER BY uploaded_at DESC, id DESC LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() ? new DiaryUploadEntity(cursor.getLong(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<DiaryMethodEntity> getMethodsNotUploaded() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, name, is_ui_method, issued_at, upload_id FROM diary_method WHERE upload_id IS NULL ORDER BY id", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            List<DiaryMethodEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // is_ui_method is stored as an integer; any nonzero value reads as true.
                result.add(new DiaryMethodEntity(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0,
                        cursor.getLong(3), cursor.isNull(4) ? null : cursor.getLong(4)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<DiaryArgumentEntity> getArgumentsNotUploaded() {
        // The join keeps only arguments whose method is still pending; results come in ascending
        // argument id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT a.id, a.name, a.value, a.method_id, a.issued_at FROM diary_argument a INNER JOIN diary_method m ON a.method_id = m.id WHERE m.upload_id IS NULL ORDER BY a.id", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            List<DiaryArgumentEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DiaryArgumentEntity(cursor.getLong(0), cursor.getString(1),
                        cursor.isNull(2) ? null : cursor.getString(2), cursor.getLong(3), cursor.getLong(4)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public long insertUpload(final DiaryUploadEntity upload, final long lastMethodId) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long uploadId = insertionAdapterOfUpload.insertAndReturnId(upload);
            SupportSQLiteStatement mark = preparedStmtOfMarkUploaded.acquire();
            try {
                mark.bindLong(1, uploadId);
                mark.bindLong(2, lastMethodId);
                mark.executeUpdateDelete();
            } finally {
                // Released even when the UPDATE throws, so the shared statement is not left held.
                preparedStmtOfMarkUploaded.release(mark);
            }
            // Without this mark endTransaction rolls back, so a failure in the insert or the
            // UPDATE leaves neither the upload row nor any mark.
            database.setTransactionSuccessful();
            return uploadId;
        } finally {
            database.endTransaction();
        }
    }
}
