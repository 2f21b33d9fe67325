/*
 * Signs two accounts in on the backend rule's server, makes the first current, logs it out through
 * the API and checks that the effect reaches both accounts while both stay stored.
 */
package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.entities.PassportUid;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P1: a logout through the provider (LogoutPerformer: the session passes the backend's challenge check, then
 * LogoutUseCase) leaves automatic sign-in off for every account of the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportLogoutTest {
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    @Test
    public void aLogoutTurnsAutoLoginOffForAllAccounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // backend.signIn registers each account and signs it in, returning its uid, so the API
        // created afterwards sees both.
        PassportUid first = backend.signIn("olga", "pass-o", "Olga");
        PassportUid second = backend.signIn("petr", "pass-p", "Petr");
        PassportApi api = PassportApiFactory.create(app);
        api.setCurrentAccount(first);
        // Checked before logout, so the later true value for the second account can only come from
        // logging out the first.
        assertFalse(api.isAutoLoginDisabled(second));

        api.logout(first);

        // Logout clears the current account and turns auto-login off for both accounts, yet
        // removes neither, since the default filter still returns two.
        assertNull(api.getCurrentAccount());
        assertTrue(api.isAutoLoginDisabled(first));
        assertTrue(api.isAutoLoginDisabled(second));
        assertEquals(2, api.getAccounts(new com.yandex.passport.internal.entities.AccountFilter.ClientSettingsBuilder().build()).size());
    }
}
