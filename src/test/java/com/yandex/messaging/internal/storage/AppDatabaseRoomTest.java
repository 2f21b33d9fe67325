package com.yandex.messaging.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.squareup.moshi.Moshi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChatRecord;
import unnamed.StorageRecord;
import unnamed.Transaction;

/**
 * The storage database as StorageModule builds it: its stores share one database and its nested
 * transactions; listeners hear only committed outermost transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseRoomTest {
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Context context = RuntimeEnvironment.getApplication();
    private final File file = new File(context.getFilesDir(), "DatabaseV2");

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    // Room refuses queries on the main thread.
    private <T> T io(Callable<T> block) throws Exception {
        return io.submit(block).get(10, TimeUnit.SECONDS);
    }

    private AppDatabaseRoom open() throws Exception {
        return io(() -> AppDatabaseRoom.FACTORY.create(context, file, new Moshi.Builder().build(), null));
    }

    @Test
    public void committedWritesReachEveryStoreAndTheSnapshotListeners() throws Exception {
        AppDatabaseRoom db = open();
        List<SparseArray<Object>> snapshots = new ArrayList<>();
        db.requestSnapshot(snapshots::add);

        io(() -> {
            try (Transaction transaction = db.openTransaction()) {
                db.getChatMutes().insert("bob", "Bob", 1, 0);
                db.getLocalStorage().insert(new ChatRecord(7, "chat-7", 0, "bob", null, 0, 1, false));
                db.getChatsList().saveRecord(new StorageRecord(null, 7, 1000, 1, 0, db.getDefaultTimestamp(), 0, "p1", 1000, "bob", "{\"text\":\"hi\"}", null, null, 1, 0, 0, null));
                transaction.putMark(1, "chat-7");
                transaction.setTransactionSuccessful();
            }
            return null;
        });

        assertEquals(1, snapshots.size());
        assertEquals("chat-7", snapshots.get(0).get(1));
        // A private chat has no name of its own: its title is the addressee's.
        assertEquals("Bob", io(() -> db.getAccountStorage().getTitleById(7)));
        assertEquals(Long.valueOf(7), io(() -> db.getLocalStorage().findInternalId("chat-7")));
        assertEquals("{\"text\":\"hi\"}", io(() -> db.getChatsList().fetchLabel(7, 1000)));
        assertEquals(Long.valueOf(1000), io(() -> db.getMessagesDao().getLastServerTimestamp(7)));
        // The seeded revisions row: nothing synced yet.
        assertEquals(Long.valueOf(0), io(() -> db.getCacheStorage().latestTimestamp()));

        // Left without setTransactionSuccessful, a transaction rolls back and nobody hears of it.
        io(() -> {
            try (Transaction transaction = db.openTransaction()) {
                db.getChatMutes().insert("ann", "Ann", 1, 0);
            }
            return null;
        });
        assertEquals(1, snapshots.size());
        assertNull(io(() -> db.getContactsStorage().getDisplayName("ann")));
        io(() -> {
            db.close();
            return null;
        });
    }

    @Test
    public void defaultTimestampsGoOnAfterReopening() throws Exception {
        AppDatabaseRoom db = open();
        assertEquals(Long.valueOf(1), io(() -> db.getDefaultTimestamp()));
        assertEquals(Long.valueOf(2), io(() -> db.getDefaultTimestamp()));
        // A finished transaction stores where the counter stands.
        io(() -> {
            try (Transaction transaction = db.openTransaction()) {
                transaction.setTransactionSuccessful();
            }
            db.close();
            return null;
        });

        AppDatabaseRoom reopened = open();
        assertEquals(Long.valueOf(3), io(() -> reopened.getDefaultTimestamp()));
        io(() -> {
            reopened.close();
            return null;
        });
    }

    @Test
    public void closingInsideRunInTransactionNeitherDeadlocksNorLetsLaterBlocksRun() throws Exception {
        AppDatabaseRoom db = open();
        // Room opens the file on first use; before that the database counts as not open.
        io(() -> db.getCacheStorage().latestTimestamp());
        // close waits for the write lock while this thread holds a read hold of runInTransaction.
        assertEquals("ran", io(() -> db.runInTransaction(storage -> {
            storage.flush();
            return "ran";
        })));
        assertEquals(Boolean.FALSE, io(() -> db.isOpen()));
        assertNull(io(() -> db.runInTransaction(storage -> "too late")));
    }

    @Test
    public void aDatabaseOfSchema40OrOlderIsDroppedAndSeededAnew() throws Exception {
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE chats (chat_id TEXT)");
        old.execSQL("INSERT INTO chats VALUES ('from an old schema')");
        old.setVersion(40);
        old.close();

        AppDatabaseRoom db = open();
        assertEquals(Integer.valueOf(0), io(() -> db.getLocalStorage().countRows()));
        // The seeded rows are there again: one revisions row, and internal ids start at 1.
        assertEquals(Long.valueOf(0), io(() -> db.getCacheStorage().latestTimestamp()));
        assertEquals(Integer.valueOf(1), io(() -> unnamed.StoreQueries.queryInt(db, "SELECT COUNT(*) FROM revisions")));
        assertEquals(Integer.valueOf(1), io(() -> unnamed.StoreQueries.queryInt(db, "SELECT next_internal_id FROM internal_id")));
        io(() -> {
            db.close();
            return null;
        });
    }
}
