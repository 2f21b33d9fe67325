/*
 * Checks that ChildrenStorage, reached through AccountDatabaseHelper, lists a parent's children by
 * the parent's name and hides a child once updateByUid marks it deleted. It also checks that the
 * mark survives when updateChildrenInfo replaces the list. The uids helper reduces rows to their
 * uids so that lists can be compared with equals.
 */
package com.yandex.passport.internal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The family's children kept under their parent account: a child marked deleted stays out of the list. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenStorageTest {
    /**
     * The three name fields all take the login, and the avatar URL ends in the uid; the two flags
     * are passed as given.
     */
    private static GetChildrenInfoRequest.Member member(long uid, String login) {
        return new GetChildrenInfoRequest.Member(uid, true, false, login, login, login, "https://avatars.example/" + uid);
    }

    @Test
    public void deletedChildStaysMarkedAcrossAReplace() {
        AccountDatabaseHelper database = AccountDatabaseHelper.of(RuntimeEnvironment.getApplication());
        ChildrenStorage children = database.getChildrenStorage();

        database.updateChildrenInfo("parent", Arrays.asList(member(11L, "kid1"), member(12L, "kid2")));
        // Marks kid2 as deleted. getChildrenByParentName then leaves it out, but findByUid still
        // returns its row.
        children.updateByUid(12L);
        assertEquals(Collections.singletonList(11L), uids(children.getChildrenByParentName("parent")));
        assertTrue(children.findByUid(12L).isDeleted());

        // The replacing list holds only kid3. kid1 is dropped outright, so findByUid gives null,
        // while the deleted kid2 keeps its row and its mark.
        database.updateChildrenInfo("parent", Collections.singletonList(member(13L, "kid3")));
        assertEquals(Collections.singletonList(13L), uids(children.getChildrenByParentName("parent")));
        assertTrue(children.findByUid(12L).isDeleted());
        assertEquals(null, children.findByUid(11L));
    }

    private static List<Long> uids(List<ChildAccountRow> rows) {
        Long[] result = new Long[rows.size()];
        for (int i = 0; i < rows.size(); i++) result[i] = rows.get(i).getUid();
        return Arrays.asList(result);
    }
}
