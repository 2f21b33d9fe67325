package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.AccountsBackup;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.entities.PassportUid;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1: a logout through the provider (LogoutUseCase) leaves automatic sign-in off for every account of the device. */
@RunWith(RobolectricTestRunner.class)
public class PassportLogoutTest {
    @Test
    public void aLogoutTurnsAutoLoginOffForAllAccounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportUid first = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000011L);
        PassportUid second = PassportUid.Companion.create(Environment.PRODUCTION, 1130000000000012L);
        AccountDatabaseHelper.of(app).getAccountsDatabase().mergeAccountRows(new AccountsBackup(
                Arrays.asList(account("olga", first), account("petr", second)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        PassportApi api = PassportApiFactory.create(app);
        api.setCurrentAccount(first);
        assertFalse(api.isAutoLoginDisabled(second));

        api.logout(first);

        assertNull(api.getCurrentAccount());
        assertTrue(api.isAutoLoginDisabled(first));
        assertTrue(api.isAutoLoginDisabled(second));
        assertEquals(2, api.getAccounts(new com.yandex.passport.internal.entities.AccountFilter.ClientSettingsBuilder().build()).size());
    }

    private static AccountCredentials account(String name, PassportUid uid) {
        String userInfo = "{\"uid\":" + uid.getValue() + ",\"display_name\":\"" + name + "\",\"primary_alias_type\":1,"
                + "\"avatar_url\":\"\",\"partitions\":[\"default\"]}";
        return new AccountCredentials(name, "master-" + name, uid.toSerializedString(), userInfo, null, null, null, null, null);
    }
}
