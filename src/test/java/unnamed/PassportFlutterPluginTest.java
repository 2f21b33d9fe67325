/*
 * Plays the Flutter side of the sign-in plug-in: calls go through DartSide on passport/controller
 * and come back as a kind, a code and a value, while events pushed on passport/events collect in a
 * list. Each test opens login, hands the activity a result as if the router had finished, and
 * idles the main looper until the expected events arrive. Together they hold that the first login
 * after setup, a cancel or a logout reports loggedIn, and a login while an account is current
 * reports changedAccount.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.host.DartSide;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.LoginProperties;
import example.passport.PassportBackendRule;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** T4 from the launcher: the sign-in channel "passport/controller" and its events against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PassportFlutterPluginTest {
    /**
     * Order 0 makes the backend rule the outer one, so it is set up before the activities rule and
     * torn down after it.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void accountTokenAndLoginScreenThroughTheChannel() throws Exception {
        DartSide dart = new DartSide(activities);
        // Listening starts before the first call so no event is missed.
        List<Object> events = dart.listen("passport/events");

        // "success null" is a Reply's text for a success with no value.
        assertEquals("success null", dart.call("passport/controller", "setup", null).toString());
        DartSide.Reply noAccount = dart.call("passport/controller", "getAccount", null);
        assertEquals("error", noAccount.kind);
        assertEquals("UserUnauthorized", noAccount.code);

        // getValue turns the returned uid into the long the channel takes as its argument.
        long uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov").getValue();
        DartSide.Reply token = dart.call("passport/controller", "getToken", uid);
        assertEquals("success", token.kind);
        assertTrue(String.valueOf(token.value).startsWith("client-"));
        // A String where a uid is expected is answered with an error reply, not an exception.
        assertEquals("TokenDoesNotExist", dart.call("passport/controller", "getToken", "not a uid").code);

        // The login screen is the sign-in router, started for a result with the app's login properties.
        assertEquals("success null", dart.call("passport/controller", "openLogin", null).toString());
        // Robolectric's shadow records the activity that openLogin started; getNextStartedActivity
        // takes it from the queue.
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("com.yandex.passport.internal.ui.router.RouterActivity", started.getComponent().getClassName());
        assertEquals(com.yandex.passport.api.Theme.FOLLOW_SYSTEM,
                LoginProperties.Companion.fromBundle(started.getExtras()).getTheme());

        // The router answers with the signed-in uid: it becomes the current account and "loggedIn" carries it.
        Intent data = new Intent().putExtras(
                LoginResult.Companion.create(PassportUid.Companion.fromValue(uid), AuthMethod.PASSWORD).toBundle());
        // Delivers RESULT_OK with a LoginResult bundle to the host activity, as the router would
        // on finishing.
        shadowOf(dart.activity).receiveResult(started, Activity.RESULT_OK, data);
        // Events arrive asynchronously, so the loop idles the main looper every 2 ms until three
        // events are in or 5 s pass. On timeout the get calls below fail.
        for (long end = System.currentTimeMillis() + 5000; events.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(2)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("openedPassport", ((Map<?, ?>) events.get(0)).get("runtimeType"));
        assertEquals("closedPassport", ((Map<?, ?>) events.get(1)).get("runtimeType"));
        Map<?, ?> loggedIn = (Map<?, ?>) events.get(2);
        assertEquals("loggedIn", loggedIn.get("runtimeType"));
        // uid is boxed to a Long here, so the event must carry the uid as a Long for the two to be
        // equal.
        assertEquals(uid, ((Map<?, ?>) loggedIn.get("account")).get("uid"));
        assertEquals("Ivan Petrov", ((Map<?, ?>) loggedIn.get("account")).get("displayName"));
        assertEquals("ivan.petrov", ((Map<?, ?>) loggedIn.get("account")).get("login"));
        assertEquals("Ivan Petrov", ((Map<?, ?>) dart.call("passport/controller", "getAccount", null).value).get("displayName"));

        // patchUrl: the page opened signed in as the current account, through an authorization track.
        String url = (String) dart.call("passport/controller", "patchUrl", "https://page.example/a").value;
        // The backend looks the track up by this id and returns the login it was made for and the
        // page it leads to.
        String track = android.net.Uri.parse(url).getQueryParameter("track_id");
        assertTrue(url, url.contains("/auth/session/"));
        assertEquals("ivan.petrov", backend.server.trackPage(track)[0]);
        assertEquals("https://page.example/a", backend.server.trackPage(track)[1]);
    }

    /** A cancelled or failed login resets the plug-in: the next login is "loggedIn" again, a later one "changedAccount". */
    @Test
    public void cancelledLoginResetsLoggedIn() throws Exception {
        DartSide dart = new DartSide(activities);
        List<Object> events = dart.listen("passport/events");
        long uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov").getValue();
        Intent data = new Intent().putExtras(
                LoginResult.Companion.create(PassportUid.Companion.fromValue(uid), AuthMethod.PASSWORD).toBundle());

        // Two OKs in a row, then a cancel, then OK again: the fourth login must be loggedIn, not
        // changedAccount.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int resultCode : results) {
            dart.call("passport/controller", "openLogin", null);
            Intent started = shadowOf(dart.activity).getNextStartedActivity();
            // The count is taken after openLogin. A RESULT_OK round adds two more events,
            // closedPassport and the account event; a cancel adds only closedPassport.
            int expected = events.size() + (resultCode == Activity.RESULT_OK ? 2 : 1);
            shadowOf(dart.activity).receiveResult(started, resultCode, resultCode == Activity.RESULT_OK ? data : null);
            for (long end = System.currentTimeMillis() + 5000; events.size() < expected && System.currentTimeMillis() < end; Thread.sleep(2)) {
                ShadowLooper.idleMainLooper();
            }
        }
        // The second OK replaces an already current account, hence changedAccount; after the
        // cancel the next OK is reported as loggedIn again.
        assertEquals(List.of(
                "openedPassport", "closedPassport", "loggedIn",
                "openedPassport", "closedPassport", "changedAccount",
                "openedPassport", "closedPassport",
                "openedPassport", "closedPassport", "loggedIn"),
                events.stream().map(event -> ((Map<?, ?>) event).get("runtimeType")).collect(java.util.stream.Collectors.toList()));
    }

    /** After a logout through the channel, the next login is "loggedIn" again. */
    @Test
    public void loginAfterLogoutIsLoggedInAgain() throws Exception {
        DartSide dart = new DartSide(activities);
        List<Object> events = dart.listen("passport/events");
        long uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov").getValue();
        Intent data = new Intent().putExtras(
                LoginResult.Companion.create(PassportUid.Companion.fromValue(uid), AuthMethod.PASSWORD).toBundle());

        // Two identical logins, with a logout through the channel between them.
        for (int i = 0; i < 2; i++) {
            dart.call("passport/controller", "openLogin", null);
            Intent started = shadowOf(dart.activity).getNextStartedActivity();
            int expected = events.size() + 2;
            shadowOf(dart.activity).receiveResult(started, Activity.RESULT_OK, data);
            for (long end = System.currentTimeMillis() + 5000; events.size() < expected && System.currentTimeMillis() < end; Thread.sleep(2)) {
                ShadowLooper.idleMainLooper();
            }
            if (i == 0) {
                assertEquals("success null", dart.call("passport/controller", "logout", uid).toString());
            }
        }
        // Without the logout, this second login would be a change of account, as in the test
        // above.
        assertEquals("loggedIn", ((Map<?, ?>) events.get(events.size() - 1)).get("runtimeType"));
    }
}
