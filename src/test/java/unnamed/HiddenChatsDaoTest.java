/*
 * Checks the hidden private chats DAO on an in-memory Room database. A list insert whose second
 * entry repeats an existing user id must fail with a constraint error and leave neither of its
 * entries stored. getHideTimestamp returns null for ids that are absent, and deleteAll empties the
 * table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiddenChatsDaoTest {
    private final MessagesViewTestDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesViewTestDatabase.class)
            .allowMainThreadQueries().build();
    private final HiddenChatsDaoBase dao = db.hiddenChats();

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aListWithAConflictingChatStoresNothing() {
        dao.insert(Arrays.asList(new HiddenPrivateChatEntity("user-0001", 100L), new HiddenPrivateChatEntity("user-0002", 200L)));
        assertEquals(Long.valueOf(200L), dao.getHideTimestamp("user-0002"));
        assertNull(dao.getHideTimestamp("user-0009"));

        try {
            // user-0001 is already stored, so this list conflicts; user-0003, inserted first in
            // the same list, must not survive the failure.
            dao.insert(Arrays.asList(new HiddenPrivateChatEntity("user-0003", 300L), new HiddenPrivateChatEntity("user-0001", 400L)));
            fail();
        } catch (SQLiteConstraintException expected) {
            // OR ABORT fails the statement; the whole list is rolled back
        }
        // Only the two rows of the first insert remain.
        assertEquals(2, dao.getAll().size());
        assertNull(dao.getHideTimestamp("user-0003"));

        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }
}
