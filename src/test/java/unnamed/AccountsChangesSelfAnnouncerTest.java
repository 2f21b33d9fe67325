/*
 * Builds an accounts backup from rows made by row(), turns it into announcements and announces
 * them through the announcer from AccountsChangesSelfAnnouncerFactory, then reads back the
 * broadcasts Robolectric recorded for the application. Of the three rows, the one with a null uid
 * yields no broadcast, so exactly two go out: the added account first, then the removed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.AccountsBackup;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.core.announcing.AccountAnnouncement;
import com.yandex.passport.internal.entities.PassportUid;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** P14: account changes are told to this application only, one broadcast per changed account. */
@RunWith(RobolectricTestRunner.class)
public class AccountsChangesSelfAnnouncerTest {

    /**
     * Only the name, a fixed token and the uid are set; every other field is null.
     */
    private static AccountCredentials row(String name, String uid) {
        return new AccountCredentials(name, "token", uid, null, null, null, null, null, null);
    }

    @Test
    public void backupChangesGoOutAsBroadcastsLimitedToThisApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // Both uids are built in the same environment, and each must come back equal from its
        // broadcast's extras.
        PassportUid added = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000101L);
        PassportUid removed = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000102L);
        AccountsBackup backup = new AccountsBackup(
                Arrays.asList(row("new", added.toSerializedString()), row("unreadable", null)),
                Collections.emptyList(),
                Collections.singletonList(row("gone", removed.toSerializedString())),
                Collections.emptyList());

        AccountsChangesSelfAnnouncerFactory.newInstance(app)
                .announceAll(AccountAnnouncement.Companion.fromBackup(backup));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(AccountAnnouncement.ACTION_ACCOUNT_ADDED, sent.get(0).getAction());
        assertEquals(added, PassportUid.Companion.fromBundle(sent.get(0).getExtras()));
        assertEquals(AccountAnnouncement.ACTION_ACCOUNT_REMOVED, sent.get(1).getAction());
        assertEquals(removed, PassportUid.Companion.fromBundle(sent.get(1).getExtras()));
        // Each broadcast names the app's own package, which limits its delivery to this
        // application.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals(app.getPackageName(), sent.get(1).getPackage());
    }
}
