package com.yandex.passport.internal.ui.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.LoginProperties;

import org.junit.Test;

/**
 * Job P4 (the login screen's model): what the screen's wishes turn into. Opening with new sign-in properties
 * loads the accounts, opening again with the same ones only initialises; a failed challenge shows loading, a
 * passed one before the login parameters are known is an internal error.
 */
public class LoginReducer2Test {
    private final LoginReducer2 mapper = new LoginReducer2();
    private final LoginProperties properties =
        new LoginProperties.Builder().setFilter(new AccountFilter.ClientSettingsBuilder().build()).build();
    private final PassportUid uid = PassportUid.Companion.fromValue(1234567L);

    private LoginState stateWith(LoginProperties loginProperties) {
        return new LoginState(new LoginScreen.Loading(false, false), LoginResult.Idle.INSTANCE, loginProperties, null,
            ChallengeStatus.UNKNOWN);
    }

    @Test
    public void openingLoadsAccountsOnlyForNewProperties() {
        assertEquals(new LoginAction.LoadAccounts(properties),
            mapper.mapWish(new LoginWish.ActivityOpen(properties), stateWith(null)));
        assertSame(LoginAction.Initialize.INSTANCE,
            mapper.mapWish(new LoginWish.ActivityOpen(properties), stateWith(properties)));
    }

    @Test
    public void challengeResults() {
        assertEquals(new LoginAction.OnResult(LoginResult.Loading.INSTANCE),
            mapper.mapWish(new LoginWish.OnChallengeResult(uid, false), stateWith(properties)));
        assertThrows(IllegalStateException.class,
            () -> mapper.mapWish(new LoginWish.OnChallengeResult(uid, true), stateWith(properties)));
    }
}
