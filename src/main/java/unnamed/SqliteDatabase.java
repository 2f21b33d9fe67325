/*
 * Declares the operations of a SQLite database handle. It covers starting, marking and ending
 * transactions, optionally with a listener, and compiling statements. It also covers queries that
 * return a Cursor, with or without a CancellationSignal, and executing raw SQL. For state it
 * exposes the path, the attached databases, and whether the database is open, in a transaction or
 * using write-ahead logging.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionWithListener(SQLiteTransactionListener listener);

    SupportSQLiteStatement compileStatement(String sql);

    void endTransaction();

    Cursor query(SupportSQLiteQuery query);

    Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    Cursor rawQuery(String sql);

    void setTransactionSuccessful();

    void yieldIfContended();

    void execSql(String sql) throws SQLException;

    List<Pair<String, String>> getAttachedDatabases();

    String getPath();

    boolean isInTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();
}
