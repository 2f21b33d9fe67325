package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
 * Switching the current account goes through the challenge check of the session now current
 * (SetCurrentAccountPerformer, GetChallengeUseCase): a session the backend allows lets the switch
 * happen; one it no longer knows keeps the current account.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentAccountSwitchTest {
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    @Test
    public void theSessionNowCurrentIsCheckedBeforeTheSwitch() throws Exception {
        PassportUid anna = backend.signIn("anna", "pass-a", "Anna");
        PassportUid boris = backend.signIn("boris", "pass-b", "Boris");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());

        api.setCurrentAccount(anna);
        api.setCurrentAccount(boris);
        assertEquals(boris, api.getCurrentAccount().getUid());

        backend.server.revokeTokens("boris");
        try {
            api.setCurrentAccount(anna);
            fail("a session the backend no longer knows must not be switched away from unchecked");
        } catch (Exception expected) {
            assertEquals(boris, api.getCurrentAccount().getUid());
        }
    }
}
