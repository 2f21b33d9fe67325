/*
 * Checks the public API against accounts written straight into the local accounts database, with
 * no backend rule set up. Each test merges an AccountsBackup holding one account row through
 * AccountDatabaseHelper, then creates the API and reads the account back through it. The first
 * test covers lookup by uid, environment filtering, the current account, a stored client token and
 * the not-found error. The second covers login lookup, stash cells, the upgrade decline,
 * auto-login flags and experiment overrides.
 */
package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.api.exception.AccountNotFoundException;
import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.AccountsBackup;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1: the API, served by the sign-in provider, on an account kept in the accounts table. */
@RunWith(RobolectricTestRunner.class)
public class PassportApiTest {
    @Test
    public void accountAndTokenThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PassportRulesTest maps this value to PRODUCTION, matching the environment given here,
        // and the user info JSON repeats the same uid so that row and request agree.
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000001L);
        String userInfo = "{\"uid\":1130000000000001,\"display_name\":\"Ivan Petrov\",\"primary_alias_type\":1,"
                + "\"avatar_url\":\"https://avatars.example/1\",\"firstname\":\"Ivan\",\"partitions\":[\"default\"]}";
        AccountDatabaseHelper database = AccountDatabaseHelper.of(app);
        // Only the account list of the backup is filled and the other three lists are empty. The
        // row gives name, master token, serialized uid and user info JSON, with the remaining
        // fields null.
        database.getAccountsDatabase().mergeAccountRows(new AccountsBackup(
                Collections.singletonList(new AccountCredentials("ivan", "master-1", uid.toSerializedString(),
                        userInfo, null, null, null, null, null)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        // The token is stored under client-1, the client id later passed to getToken, so the token
        // request can be answered from the database without a backend server.
        database.saveClientToken(uid, new ClientToken("token-1", "client-1"));

        PassportApi api = PassportApiFactory.create(app);
        assertEquals("Ivan Petrov", api.getAccount(uid).getPrimaryDisplayName());
        // The default filter finds the production account and a TESTING primary environment finds
        // none, so the filter keys on the account's environment.
        assertEquals(1, api.getAccounts(new AccountFilter.ClientSettingsBuilder().build()).size());
        assertEquals(0, api.getAccounts(new AccountFilter.ClientSettingsBuilder()
                .setPrimaryEnvironment(Environment.TESTING).build()).size());
        // Merging rows selects no current account; one exists only after setCurrentAccount.
        assertNull(api.getCurrentAccount());
        api.setCurrentAccount(uid);
        assertEquals(uid, api.getCurrentAccount().getUid());
        Credentials client = new Credentials("client-1", "secret-1");
        assertEquals("token-1", api.getToken(uid, client).getValue());
        try {
            api.getAccount(PassportUid.Companion.create(Environment.PRODUCTION, 42L));
            fail("an unknown uid must fail");
        } catch (AccountNotFoundException expected) {
            // The not-found message contains the requested uid value 42.
            assertTrue(expected.getMessage().contains("42"));
        }
    }

    @Test
    public void stashLoginLookupAutoLoginSettingsAndExperimentOverrides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000002L);
        String userInfo = "{\"uid\":1130000000000002,\"display_name\":\"Maria\",\"normalized_display_login\":\"maria-s\","
                + "\"primary_alias_type\":1,\"avatar_url\":\"\",\"partitions\":[\"default\"]}";
        AccountDatabaseHelper.of(app).getAccountsDatabase().mergeAccountRows(new AccountsBackup(
                Collections.singletonList(new AccountCredentials("maria-s", "master-2", uid.toSerializedString(),
                        userInfo, null, null, null, null, null)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        PassportApi api = PassportApiFactory.create(app);

        // The lookup matches normalized_display_login from the user info JSON, which here equals
        // the row's name. An unknown login throws instead of returning null.
        assertEquals(uid, api.getUidByNormalizedLogin("maria-s"));
        try {
            api.getUidByNormalizedLogin("nobody");
            fail("an unknown login must fail");
        } catch (AccountNotFoundException expected) {
        }

        // Stash values are strings. The list overload writes to several accounts at once, and a
        // null value clears the cell, so the read afterwards returns null.
        api.stashValue(uid, "upgrade_status", "2");
        assertEquals("2", api.getAccount(uid).getStash().get("upgrade_status"));
        api.stashValue(Arrays.asList(uid), "upgrade_status", null);
        assertNull(api.getAccount(uid).getStash().get("upgrade_status"));
        try {
            // Only known stash keys are accepted; any other cell name throws
            // IllegalStateException.
            api.stashValue(uid, "no_such_cell", "1");
            fail("a cell that is no stash key must fail");
        } catch (IllegalStateException expected) {
        }

        // Declining writes SKIPPED under upgrade_status as the string of its ordinal, and also
        // sets upgrade_postponed_at.
        api.onAccountUpgradeDeclined(uid);
        assertEquals(String.valueOf(com.yandex.passport.api.UpgradeStatus.SKIPPED.ordinal()),
                api.getAccount(uid).getStash().get("upgrade_status"));
        assertTrue(api.getAccount(uid).getStash().get("upgrade_postponed_at") != null);

        // Auto-login is switched off per account, while the smartlock flag takes no uid and is
        // device-wide.
        assertFalse(api.isAutoLoginDisabled(uid));
        api.setAutoLoginDisabled(uid, true);
        assertTrue(api.isAutoLoginDisabled(uid));
        api.setAutoLoginFromSmartlockDisabled(true);
        assertTrue(api.isAutoLoginFromSmartlockDisabled());

        // The override is read back through a separately built ExperimentsOverrides on the same
        // application, not through the API object.
        api.overrideExperiments(Collections.singletonMap("new_design_on", "true"));
        assertEquals("true", new ExperimentsOverrides(app).getOverride("new_design_on"));
    }
}
