/*
 * Runs the revisions queries against an empty in-memory Room database, then against one seeded
 * row. Updates report how many rows they changed, so they return 0 until a row exists, and reads
 * on the empty table give 0. After the seed, each written field reads back its new value and the
 * others keep their seeded 0 or null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevisionsDaoTest {
    /**
     * Main-thread queries are allowed because the test calls the data source directly; each test
     * gets a new database.
     */
    private final MessagesViewTestDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesViewTestDatabase.class)
            .allowMainThreadQueries().build();
    private final RevisionsDataSource revisions = db.revisions();

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void withoutTheSeededRowNothingIsWrittenAndReadsGiveZero() {
        // There is no row to update, so 0 rows change and the read falls back to 0.
        assertEquals(0, revisions.updateLastMessageTimestamp(500L));
        assertEquals(0L, revisions.getLastMessageTimestamp());

        // The row the database seeds when it is created (AppDatabaseRoom.DatabaseCallback).
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO revisions(bootstrap_last_version, last_message_timestamp, last_thread_message_timestamp, max_role_version) values(0, 0, 0, 0)");
        assertEquals(1, revisions.updateLastMessageTimestamp(500L));
        assertEquals(1, revisions.updateBootstrapLastVersion(7L));
        assertEquals(500L, revisions.getLastMessageTimestamp());
        assertEquals(7L, revisions.getBootstrapLastVersion());
        assertEquals(0L, revisions.getLastThreadMessageTimestamp());
        // The seed sets no cache owner, so it reads null until one is set.
        assertNull(revisions.getCacheOwner());
        revisions.updateCacheOwner("user-1");
        assertEquals("user-1", revisions.getCacheOwner());
    }
}
