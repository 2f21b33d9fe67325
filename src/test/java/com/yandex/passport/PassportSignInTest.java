/*
 * Drives the public API end to end against the backend rule's server. Accounts are created on the
 * server and signed in on the device by password, master token, device code, code, cookie, track
 * or raw reply JSON, then read back as accounts, client tokens and codes. Server helper calls set
 * up state and inspect what the API sent. Several steps remove the account between sign-ins, so
 * each method is shown to add it again by itself. Error cases check which exception type the API
 * gives for each backend failure.
 */
package com.yandex.passport;

import static org.junit.Assert.assertArrayEquals;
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
import com.yandex.passport.internal.entities.CodeResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.properties.AuthProperties;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1 against the stand-in backend: sign in with a login and password, then account, token and logout. */
@RunWith(RobolectricTestRunner.class)
public class PassportSignInTest {
    /**
     * JUnit applies the rule around each test method and accepts it only on a public field.
     */
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    @Test
    public void loginThenAccountTokenAndLogout() throws Exception {
        // The account exists only on the server until a sign-in; addAccount returns the uid value
        // the server assigned.
        long uidValue = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        Application app = RuntimeEnvironment.getApplication();
        PassportApi api = PassportApiFactory.create(app);

        try {
            api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "ivan.petrov", "wrong", null));
            fail("a wrong password must fail");
        } catch (Exception expected) {
            // The performer's error mapper (ErrorMapper2) hands a backend error on as an UnknownException.
            assertTrue(String.valueOf(expected), expected instanceof unnamed.UnknownException);
            // Its message carries the backend's own code (BackendError's text).
            assertTrue(expected.getMessage(), expected.getMessage().endsWith("BackendErrorException: password.not_matched"));
        }

        // The returned uid pairs the server's value with PRODUCTION, and afterwards the account is
        // found both by uid and by login.
        AccountInfo signedIn = api.authorizeByUserCredentials(
                new UserCredentials(Environment.PRODUCTION, "ivan.petrov", "secret-pass", null));
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        assertEquals(uid, signedIn.getUid());
        assertEquals("Ivan Petrov", api.getAccount(uid).getPrimaryDisplayName());
        assertEquals("Ivan Petrov", api.getAccount("ivan.petrov").getPrimaryDisplayName());

        // Null credentials use the client from the program's sign-in properties. A second call
        // returns an equal token, so the first one is kept, and dropping it makes the next call
        // return a new value.
        ClientToken token = api.getToken(uid, null);
        assertEquals(appClientId(), token.getClientId());
        assertTrue(token.getValue().startsWith("client-"));
        assertEquals(token, api.getToken(uid, null));
        api.dropToken(token.getValue());
        ClientToken refreshed = api.getToken(uid, null);
        assertNotEquals(token.getValue(), refreshed.getValue());
        token = refreshed;
        // Another client gets its own token for the same account.
        ClientToken other = api.getToken(uid, new Credentials("other-client", "other-secret"));
        assertNotEquals(token.getValue(), other.getValue());

        // After logout there is no current account and a token can still be fetched, but it
        // differs from the earlier one, so the kept token was discarded.
        api.setCurrentAccount(uid);
        api.logout(uid);
        assertNull(api.getCurrentAccount());
        assertNotEquals(token.getValue(), api.getToken(uid, null).getValue());

        // After the server revokes the master token, the kept client token is dropped, so the next
        // getToken must go to the server. That call fails with InvalidTokenException and leaves
        // the account unauthorized.
        backend.server.revokeTokens("ivan.petrov");
        api.dropToken(api.getToken(uid, null));
        try {
            api.getToken(uid, null);
            fail("a revoked master token must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof InvalidTokenException);
        }
        assertFalse(api.getAccount(uid).isAuthorized());

        try {
            // An unknown uid throws AccountNotFoundException, whose message contains the value 42.
            api.getToken(PassportUid.Companion.create(Environment.PRODUCTION, 42L), null);
            fail("an unknown uid must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof AccountNotFoundException);
            assertTrue(expected.getMessage().contains("42"));
        }
    }

    @Test
    public void authorizationUrlOpensThePageSignedIn() throws Exception {
        PassportUid uid = backend.signIn("anna", "pass-1", "Anna");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());

        Uri url = Uri.parse(api.getAuthorizationUrl(new AuthProperties(uid, "https://mail.example/inbox", null)));
        // The URL's authority is the server's and its path is the session path. Its track page
        // holds the login first and the return URL second.
        assertEquals(Uri.parse(backend.server.getBaseUrl()).getAuthority(), url.getAuthority());
        assertEquals("/auth/session/", url.getPath());
        String[] page = backend.server.trackPage(url.getQueryParameter("track_id"));
        assertEquals("anna", page[0]);
        assertEquals("https://mail.example/inbox", page[1]);

        try {
            // An unknown uid fails with AccountNotFoundException instead of yielding a URL.
            api.getAuthorizationUrl(new AuthProperties(
                    PassportUid.Companion.create(Environment.PRODUCTION, 42L), "https://mail.example/", null));
            fail("an unknown uid must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof AccountNotFoundException);
        }
    }

    @Test
    public void accountOfAMasterTokenAndItsCodes() throws Exception {
        long uidValue = backend.server.addAccount("petr", "pass-2", "Petr");
        String masterToken = backend.server.issueMasterToken("petr", "pass-2");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        // An unknown master token must fail without leaving an account behind; the check is inside
        // the catch block, so it runs only if the call threw.
        try {
            api.addAccount(Environment.PRODUCTION, "master-unknown");
            fail("an unknown master token must fail");
        } catch (Exception expected) {
            assertTrue(api.getAccounts(new com.yandex.passport.internal.entities.AccountFilter.ClientSettingsBuilder().build()).isEmpty());
        }

        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        // A valid master token adds the account by itself, and its display name is readable at
        // once.
        assertEquals(uid, api.addAccount(Environment.PRODUCTION, masterToken).getUid());
        assertEquals("Petr", api.getAccount(uid).getPrimaryDisplayName());

        // With null credentials the server records the login and the app's client id as the code's
        // owner, with an expiry of 600. Other credentials yield a code owned by that other client.
        CodeResult code = api.getCode(uid, null);
        assertArrayEquals(new String[] {"petr", appClientId()}, backend.server.codeOwner(code.getValue()));
        assertEquals(600, code.getExpiresIn());
        CodeResult other = api.getCode(uid, new Credentials("other-client", "other-secret"));
        assertEquals("other-client", backend.server.codeOwner(other.getValue())[1]);
    }

    @Test
    public void syncRefreshesTheUserInfo() throws Exception {
        PassportUid uid = backend.signIn("olga", "pass-3", "Olga");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());

        // The renamed display name appears only after performSync, so getAccount answers from
        // stored data.
        backend.server.setDisplayName("olga", "Olga Ivanova");
        assertEquals("Olga", api.getAccount(uid).getPrimaryDisplayName());
        api.performSync(uid);
        assertEquals("Olga Ivanova", api.getAccount(uid).getPrimaryDisplayName());

        backend.server.revokeTokens("olga");
        try {
            api.performSync(uid);
            fail("a revoked master token must fail");
        } catch (Exception expected) {
            // The sync performer's error mapper answers a rejected master token as AccountNotFoundException.
            assertTrue(String.valueOf(expected), expected instanceof AccountNotFoundException);
        }
        // Although the sync failed, the rejected master token still leaves the account marked
        // unauthorized.
        assertFalse(api.getAccount(uid).isAuthorized());
    }

    @Test
    public void personProfileOfTheAccount() throws Exception {
        PassportUid uid = backend.signIn("boris", "pass-4", "Boris Sokolov");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());

        // With true the profile includes displayNames, which contains the login; with false that
        // list is null.
        com.yandex.passport.internal.entities.PersonProfile profile = api.getPersonProfile(uid, true);
        assertEquals("Boris Sokolov", profile.getDisplayName());
        assertEquals("Boris", profile.getFirstName());
        assertEquals("Sokolov", profile.getLastName());
        assertTrue(profile.getDisplayNames().contains("boris"));
        assertNull(api.getPersonProfile(uid, false).getDisplayNames());
    }

    @Test
    public void signInOnAnotherDeviceByItsUserCode() throws Exception {
        long uidValue = backend.server.addAccount("vera", "pass-5", "Vera");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        // The device code comes with an expiry of 300 and a polling interval of 5. Polling before
        // anyone accepts it throws AuthorizationPendingException.
        com.yandex.passport.internal.entities.DeviceCode device = api.getDeviceCode(Environment.PRODUCTION, "TV", false);
        assertEquals(300, device.getExpiresIn());
        assertEquals(5, device.getInterval());
        try {
            api.authorizeByDeviceCode(Environment.PRODUCTION, device.getDeviceCode());
            fail("a code nobody accepted must fail");
        } catch (Exception expected) {
            assertTrue(String.valueOf(expected), expected instanceof com.yandex.passport.api.exception.AuthorizationPendingException);
        }
        try {
            api.authorizeByDeviceCode(Environment.PRODUCTION, "no-such-code");
            fail("a code the backend does not know must fail");
        } catch (Exception expected) {
            // An invalid grant of a device code: the API's invalid token, not a missing account.
            assertTrue(String.valueOf(expected), expected instanceof com.yandex.passport.api.exception.InvalidTokenException);
        }

        // The account must be signed in on this device before it can accept the other device's
        // user code, and a wrong user code throws.
        api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "vera", "pass-5", null));
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        try {
            api.acceptDeviceAuthorization(uid, "WRONG123");
            fail("an unknown user code must fail");
        } catch (Exception expected) {
        }
        api.acceptDeviceAuthorization(uid, device.getUserCode());
        // Logging out and removing the account before polling shows that authorizeByDeviceCode
        // adds the account afresh from the accepted code.
        api.logout(uid);
        api.removeAccount(uid);
        assertEquals(uid, api.authorizeByDeviceCode(Environment.PRODUCTION, device.getDeviceCode()).getUid());
        assertEquals("Vera", api.getAccount(uid).getPrimaryDisplayName());
    }

    @Test
    public void signInByCodeCookieAndTrack() throws Exception {
        PassportUid uid = backend.signIn("gleb", "pass-6", "Gleb");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        // The code and the track URL are taken while the account is signed in; the account is then
        // removed, so each later call has to add it back.
        CodeResult code = api.getCode(uid, null);
        Uri page = Uri.parse(api.getAuthorizationUrl(new AuthProperties(uid, "https://mail.example/", null)));
        api.removeAccount(uid);

        // A code is good for one exchange; the second use throws InvalidCodeException.
        assertEquals(uid, api.authorizeByCode(code).getUid());
        try {
            api.authorizeByCode(code);
            fail("a code is good once");
        } catch (Exception expected) {
            assertTrue(expected instanceof com.yandex.passport.api.exception.InvalidCodeException);
        }
        api.removeAccount(uid);

        // The cookie header joins another cookie with a Session_id that the server issued for the
        // login.
        String cookies = "yandexuid=1; Session_id=" + backend.server.issueSessionId("gleb");
        assertEquals(uid, api.authorizeByCookie(new com.yandex.passport.internal.entities.Cookie(
                Environment.PRODUCTION, "https://mail.example/", cookies)).getUid());
        api.removeAccount(uid);

        // The track from the earlier authorization URL still signs the account in after the code
        // and cookie sign-ins, and the display name comes back with it.
        assertEquals(uid, api.authorizeByTrackId(new com.yandex.passport.internal.entities.TrackId(
                Environment.PRODUCTION, page.getQueryParameter("track_id"))).getUid());
        assertEquals("Gleb", api.getAccount(uid).getPrimaryDisplayName());
    }

    @Test
    public void avatarUpload() throws Exception {
        PassportUid uid = backend.signIn("dina", "pass-7", "Dina");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        java.io.File image = java.io.File.createTempFile("avatar", ".png");
        java.nio.file.Files.write(image.toPath(), "PNG-bytes-of-dina".getBytes("UTF-8"));

        // The check only needs the server's received upload to contain the file's bytes, not to
        // equal them.
        api.updateAvatar(uid, Uri.fromFile(image));
        assertTrue(new String(backend.server.avatarUpload("dina"), "UTF-8").contains("PNG-bytes-of-dina"));
    }

    @Test
    public void authToATrackAndARawSignInReply() throws Exception {
        PassportUid uid = backend.signIn("egor", "pass-8", "Egor");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        String track = backend.server.createTrack();
        // A track created on the server accepts the account, and the same track later signs the
        // account back in after removal.
        api.sendAuthToTrack(uid, track);
        try {
            api.sendAuthToTrack(uid, "no-such-track");
            fail("an unknown track must fail");
        } catch (Exception expected) {
            // The backend's track error is the API's invalid track (ErrorMapper2, with the track the performer gives it).
            assertTrue(String.valueOf(expected), expected instanceof com.yandex.passport.api.exception.InvalidTrackIdException);
            // The message quotes the track id that the call passed in.
            assertEquals("The specified trackId 'no-such-track' is invalid.", expected.getMessage());
        }
        api.removeAccount(uid);
        assertEquals(uid, api.authorizeByTrackId(new com.yandex.passport.internal.entities.TrackId(Environment.PRODUCTION, track)).getUid());
        api.removeAccount(uid);

        // The raw reply is a successful sign-in answer built from a real master token, a chosen
        // access token and the account's user info. getToken then returns that chosen value, so
        // the reply's access token becomes the stored client token.
        String reply = "{\"status\":\"ok\",\"x_token\":\"" + backend.server.issueMasterToken("egor", "pass-8") + "\","
                + "\"access_token\":\"client-given\",\"uid\":" + uid.getValue() + ",\"display_name\":\"Egor\","
                + "\"primary_alias_type\":1,\"avatar_url\":\"\",\"partitions\":[\"default\"]}";
        assertEquals(uid, api.authorizeByRawJson(Environment.PRODUCTION, reply).getUid());
        assertEquals("client-given", api.getToken(uid, null).getValue());
    }

    /** The client of the program's sign-in properties, which the provider's requests send. */
    private static String appClientId() {
        // Tokens and codes requested with null credentials are compared with this production
        // client id.
        return config.PassportConfig.INSTANCE.getPassportProperties().getCredentials(Environment.PRODUCTION).getClientId();
    }
}
