/*
 * Responds to SQLite corruption reports by deleting the database files involved. onCorruption
 * closes an open database after collecting its attached databases, then deletes each listed path,
 * or only the main path when the list could not be read. deleteDatabaseFile skips in-memory and
 * blank paths, chooses a deletion call by API level, and logs any failure instead of throwing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Pair;

import com.evernote.android.job.patched.internal.JobManager;

import java.io.File;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public static final TaggedLogger LOG = new TaggedLogger("DatabaseErrorHandler");

    public void deleteWithContext(Context context, File dbFile) {
        context.deleteDatabase(dbFile.getName());
    }

    @TargetApi(16)
    public void deleteFile(File dbFile) {
        SQLiteDatabase.deleteDatabase(dbFile);
    }

    public void deleteDatabaseFile(final String corruptedDbFilePath) {
        // ":memory:" in any letter case names an in-memory database, and a blank path names no
        // file, so neither has anything to delete.
        if (corruptedDbFilePath.equalsIgnoreCase(":memory:") || corruptedDbFilePath.trim().length() == 0) {
            return;
        }
        LOG.error("deleting the database file: " + corruptedDbFilePath);
        try {
            File dbFile = new File(corruptedDbFilePath);
            // From API 16, SQLiteDatabase.deleteDatabase deletes by full path together with its
            // journal files; older levels use Context.deleteDatabase, which takes only the file
            // name and resolves it in the app's database directory.
            if (Build.VERSION.SDK_INT >= 16) {
                deleteFile(dbFile);
            } else {
                deleteWithContext(JobManager.instance().getContext(), dbFile);
            }
        } catch (Exception e) {
            LOG.warnThrowableFormat(e, "delete failed: " + e.getMessage());
        }
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        LOG.error("Corruption reported by sqlite on database: " + dbObj.getPath());

        // A closed database cannot list its attached databases, so only its own path is deleted.
        if (!dbObj.isOpen()) {
            deleteDatabaseFile(dbObj.getPath());
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try {
            // Errors while listing attached databases or closing are ignored
            try {
                // The attached list from getAttachedDbs includes the main database, so the loop
                // below also deletes the main file.
                attachedDbs = dbObj.getAttachedDbs();
            } catch (SQLiteException e) {
            }

            try {
                dbObj.close();
            } catch (SQLiteException e) {
            }

        } finally {
            // Delete all files of this corrupt database and/or attached databases
            if (attachedDbs != null) {
                for (Pair<String, String> p : attachedDbs) {
                    deleteDatabaseFile(p.second);
                }
            } else {
                deleteDatabaseFile(dbObj.getPath());
            }
        }
    }
}
