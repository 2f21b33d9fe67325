/*
 * Checks SqliteTransactionWrapper nesting against a real framework SQLite database with one notes
 * table. The test keeps the stack of open levels itself: open() makes each new wrapper a child of
 * current, and onTransactionClosed moves current back to the closed level's parent. Every callback
 * is recorded as a string in events, so each test can assert the exact order of close, finish and
 * commit-callback calls. One test commits two nested levels and checks that merged results and
 * marks reach the outermost level. The other closes a level without success and checks that
 * nothing is kept or run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteTransactionWrapperTest {
    private SupportSQLiteOpenHelper helper;
    private SupportSQLiteDatabase db;
    private SqliteTransactionWrapper current;
    private final List<String> events = new ArrayList<>();

    /**
     * Each close event records the committed and ended flags and how many marks the closed level
     * holds at that moment.
     */
    private final SqliteTransactionWrapper.TransactionCallback callback = new SqliteTransactionWrapper.TransactionCallback() {
        @Override
        public void onTransactionClosed(SqliteTransactionWrapper transaction, boolean committed, boolean ended) {
            events.add("closed " + committed + " " + ended + " marks=" + transaction.getMarks().size());
            current = transaction.getParent();
        }

        @Override
        public void onTransactionFinished(SqliteTransactionWrapper transaction) {
            events.add("finished");
        }
    };

    @Before
    public void setUp() {
        helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication())
                .name("transactions.db")
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE notes (text TEXT NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
        db = helper.getWritableDatabase();
    }

    @After
    public void tearDown() {
        helper.close();
    }

    private SqliteTransactionWrapper open() {
        // Passing current as the parent is what nests the levels: with outer still open, inner
        // gets outer as its parent.
        current = new SqliteTransactionWrapper(db, callback, current);
        return current;
    }

    private int count() {
        try (Cursor cursor = db.query("SELECT count(*) FROM notes")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void nestedLevelsCommitTogetherAndRunCommitWorkOnceOnTheOutermost() {
        List<Integer> delivered = new ArrayList<>();
        // merge adds the values, so outer's 2 and inner's 3 become the single delivered 5.
        CommitResultKey<Integer> sum = new CommitResultKey<Integer>() {
            @Override
            public Integer merge(Integer previous, Integer next) {
                return previous + next;
            }

            @Override
            public void deliver(Integer value) {
                delivered.add(value);
            }
        };
        SqliteTransactionWrapper outer = open();
        db.execSQL("INSERT INTO notes VALUES ('a')");
        outer.addCommitResult(sum, 2);
        SqliteTransactionWrapper inner = open();
        db.execSQL("INSERT INTO notes VALUES ('b')");
        inner.addCommitResult(sum, 3);
        inner.putMark(7, "chat");
        inner.addCommitCallback(() -> events.add("callback"));
        inner.setTransactionSuccessful();
        inner.close();
        // The inner level closed with success leaves the database in a transaction and delivers
        // nothing; its work waits for the outer close.
        assertTrue(db.inTransaction());
        assertTrue(delivered.isEmpty());
        outer.setTransactionSuccessful();
        outer.close();

        assertFalse(db.inTransaction());
        assertEquals(2, count());
        assertEquals("chat", outer.getMarks().get(7));
        assertEquals(List.of(5), delivered);
        // Inner's close reports committed but not ended, with 0 marks, while outer's close reports
        // 1, the mark read from outer above. "finished" comes between the two closes, and the
        // commit callback runs last, after the outermost close.
        assertEquals(List.of("closed true false marks=0", "finished", "closed true true marks=1", "callback"), events);
        assertNull(current);
    }

    @Test
    public void aLevelClosedWithoutSuccessRollsBackAndRunsNoCommitWork() {
        SqliteTransactionWrapper outer = open();
        db.execSQL("INSERT INTO notes VALUES ('a')");
        outer.addCommitCallback(() -> events.add("callback"));
        // No setTransactionSuccessful: the close reports committed false and ended true, the
        // insert is rolled back to a count of 0, and the callback never runs.
        outer.close();

        assertFalse(db.inTransaction());
        assertEquals(0, count());
        assertEquals(List.of("closed false true marks=0"), events);
    }
}
