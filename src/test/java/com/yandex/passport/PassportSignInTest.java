package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.api.exception.AccountNotFoundException;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.account.AccountInfo;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.properties.AuthProperties;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.provider.InternalProvider;
import example.passport.PassportBackendServer;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1 against the stand-in backend: sign in with a login and password, then account, token and logout. */
@RunWith(RobolectricTestRunner.class)
public class PassportSignInTest {
    private PassportBackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new PassportBackendServer();
        System.setProperty("mobileproxy.passport.example", backend.getBaseUrl());
        InternalProvider.Companion.setProperties(new PassportProperties(
                Collections.singletonMap(Environment.PRODUCTION, new Credentials("app-client", "app-secret")),
                null, null, null, Collections.emptyMap(), null, null));
    }

    @After
    public void tearDown() {
        System.clearProperty("mobileproxy.passport.example");
        backend.close();
    }

    @Test
    public void loginThenAccountTokenAndLogout() throws Exception {
        long uidValue = backend.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        Application app = RuntimeEnvironment.getApplication();
        PassportApi api = PassportApiFactory.create(app);

        try {
            api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "ivan.petrov", "wrong", null));
            fail("a wrong password must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof MessageNetworkException);
            assertEquals("password.not_matched", expected.getMessage());
        }

        AccountInfo signedIn = api.authorizeByUserCredentials(
                new UserCredentials(Environment.PRODUCTION, "ivan.petrov", "secret-pass", null));
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        assertEquals(uid, signedIn.getUid());
        assertEquals("Ivan Petrov", api.getAccount(uid).getPrimaryDisplayName());
        assertEquals("Ivan Petrov", api.getAccount("ivan.petrov").getPrimaryDisplayName());

        ClientToken token = api.getToken(uid, null);
        assertEquals("app-client", token.getClientId());
        assertTrue(token.getValue().startsWith("client-"));
        assertEquals(token, api.getToken(uid, null));
        api.dropToken(token.getValue());
        ClientToken refreshed = api.getToken(uid, null);
        assertNotEquals(token.getValue(), refreshed.getValue());
        token = refreshed;
        ClientToken other = api.getToken(uid, new Credentials("other-client", "other-secret"));
        assertNotEquals(token.getValue(), other.getValue());

        api.setCurrentAccount(uid);
        api.logout(uid);
        assertNull(api.getCurrentAccount());
        assertNotEquals(token.getValue(), api.getToken(uid, null).getValue());

        backend.revokeTokens("ivan.petrov");
        api.dropToken(api.getToken(uid, null));
        try {
            api.getToken(uid, null);
            fail("a revoked master token must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof InvalidTokenException);
        }
        assertFalse(api.getAccount(uid).isAuthorized());

        try {
            api.getToken(PassportUid.Companion.create(Environment.PRODUCTION, 42L), null);
            fail("an unknown uid must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof AccountNotFoundException);
            assertTrue(expected.getMessage().contains("42"));
        }
    }

    @Test
    public void authorizationUrlOpensThePageSignedIn() throws Exception {
        long uidValue = backend.addAccount("anna", "pass-1", "Anna");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna", "pass-1", null));
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);

        Uri url = Uri.parse(api.getAuthorizationUrl(new AuthProperties(uid, "https://mail.example/inbox", null)));
        assertEquals(Uri.parse(backend.getBaseUrl()).getAuthority(), url.getAuthority());
        assertEquals("/auth/session/", url.getPath());
        String[] page = backend.trackPage(url.getQueryParameter("track_id"));
        assertEquals("anna", page[0]);
        assertEquals("https://mail.example/inbox", page[1]);

        try {
            api.getAuthorizationUrl(new AuthProperties(
                    PassportUid.Companion.create(Environment.PRODUCTION, 42L), "https://mail.example/", null));
            fail("an unknown uid must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof AccountNotFoundException);
        }
    }
}
