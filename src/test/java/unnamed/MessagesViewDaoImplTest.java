/*
 * Exercises the messages view DAO against a fresh in-memory Room database built for each test
 * instance and closed after each test. The store helper inserts rows whose derived columns come
 * from the history id, and the tests read them back through cursors and single-value queries,
 * checking per-chat filtering, ordering, range direction and inclusive deletion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesViewDaoImplTest {
    private final MessagesViewTestDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesViewTestDatabase.class)
            .allowMainThreadQueries().build();
    private final MessagesViewDao dao = db.messagesView();

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * The derived columns let assertions check values that are never passed in: history 20 gets
     * sequence number 2 and internal id 1020, and history 30 gets internal id 1030, which the
     * later findInternalId check relies on.
     */
    private long store(long chat, long historyId, long previousId, String author, String text, int dataType) {
        return dao.insert(new MessageEntity(null, chat, "0/0/chat" + chat, historyId, historyId / 10, previousId, historyId + 1000, 0L, 0L,
                "m" + historyId, historyId / 10.0, author, text, dataType, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null));
    }

    @Test
    public void storesMessagesAndReadsThemBackInHistoryOrder() {
        store(7, 10, 0, "user-0001", "hi", 1);
        store(7, 20, 10, "user-0002", "hello", 1);
        store(7, 30, 20, "user-0001", "photo", 4);
        store(8, 15, 0, "user-0003", "elsewhere", 1);

        // Asks for the two newest messages of chat 7. Rows come newest first (30, then 20), and
        // chat 8's row is not among them. Column 0 is the history id and column 5 carries the
        // text.
        try (Cursor latest = dao.getLatestForChat(7, 2)) {
            assertEquals(2, latest.getCount());
            latest.moveToFirst();
            assertEquals(30, latest.getLong(0));
            latest.moveToNext();
            assertEquals(20, latest.getLong(0));
            assertEquals("hello", latest.getString(5));
        }
        MessageEntity.MessageSummary next = dao.findNext(7, 10);
        assertEquals(20, next.historyId);
        assertEquals(10, next.previousHistoryId);
        assertEquals(2, next.sequenceNumber);
        assertEquals("hello", next.data);
        assertEquals("user-0002", dao.findAuthorByHistoryId(7, 20));
        // The messages after history 10 in chat 7 are 20 and 30, hence 2. Chat 8's message at 15
        // is not counted.
        assertEquals(2, dao.countNewer(7, 10));
        assertTrue(dao.existsInHistory(7, 30));
        assertFalse(dao.existsInHistory(8, 30));
    }

    @Test
    public void rangeByDataTypeFollowsTheDirectionAndDeletionIncludesTheBound() {
        store(7, 10, 0, "a", "t1", 1);
        store(7, 20, 10, "a", "p1", 4);
        store(7, 30, 20, "a", "t2", 1);
        store(7, 40, 30, "a", "p2", 4);

        try (Cursor photosNewestFirst = dao.getRangeWithDataTypes(7, 0, 100, 10, new int[]{4}, true)) {
            assertEquals(2, photosNewestFirst.getCount());
            photosNewestFirst.moveToFirst();
            assertEquals(40, photosNewestFirst.getLong(0));
        }
        // Ascending with limit 1 returns 20, not 10, so the message at the lower bound is left out
        // here even though its type 1 is requested.
        try (Cursor oldestFirst = dao.getRangeWithDataTypes(7, 10, 40, 1, new int[]{1, 4}, false)) {
            oldestFirst.moveToFirst();
            assertEquals(20, oldestFirst.getLong(0));
        }

        // Deletes history 10 and 20, so the count is 2 and the upper bound itself is removed,
        // while 30 keeps its internal id.
        assertEquals(2, dao.deleteChatMessagesUpTo(7, 20));
        assertNull(dao.findInternalId(7, 20));
        assertEquals(Long.valueOf(1030), dao.findInternalId(7, 30));
    }
}
