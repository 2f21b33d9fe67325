/*
 * Exercises the user-metadata DAO over an in-memory Room database that allows main-thread queries,
 * so every call runs directly on the test thread. It shows that a second insert for the same user
 * id replaces the whole first row, that `remove` returns how many rows it deleted, and that a
 * missing user reads back as `null`.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMetadataDaoTest {
    private final MessagesViewTestDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesViewTestDatabase.class)
            .allowMainThreadQueries().build();
    private final UserMetadataDao dao = db.userMetadata();

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aSecondRowOfTheSameUserReplacesTheFirstAndEachColumnKeepsItsPlace() {
        dao.insert(new ChatKeys("user-1", new byte[]{1}, new byte[]{2}, null));
        // The `null` private key here clears the first row's `{2}`: the row is replaced, not
        // merged column by column.
        dao.insert(new ChatKeys("user-1", new byte[]{3}, null, new byte[]{4}));

        ChatKeys row = dao.getByUserGuid("user-1");
        assertEquals("user-1", row.getUserId());
        assertArrayEquals(new byte[]{3}, row.getPublicKey());
        assertNull(row.getPrivateKey());
        assertArrayEquals(new byte[]{4}, row.getSessionKey());

        assertEquals(0, dao.remove("user-2"));
        assertEquals(1, dao.remove("user-1"));
        assertNull(dao.getByUserGuid("user-1"));
    }
}
