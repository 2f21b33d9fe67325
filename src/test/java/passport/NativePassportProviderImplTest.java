/*
 * Drives the native sign-in handle the way the Dart side would. Method calls go through its
 * method-call handler into a reply object, and the runtimeType of each event sent to its event
 * sink is recorded. A backend rule signs accounts in through the sign-in API before the handle is
 * asked about them. Results arrive asynchronously, so the tests poll the main looper until a reply
 * or an expected number of events shows up, giving up after twenty seconds.
 */
package passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.host.DartSide;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import example.passport.PassportBackendRule;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** T7: the other sign-in handler on the sign-in API, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NativePassportProviderImplTest {
    /**
     * Before each test the rule starts a server and points the sign-in hosts at it; after the test
     * it stops the server.
     */
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();
    private PassportHandle handle;
    /**
     * Only each event map's runtimeType is kept, so the assertions compare sequences of event
     * kinds.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Subscribing right after creation records every event from setup onward, including
        // "initialized".
        handle = NativePassportProviderImpl.Companion.create(RuntimeEnvironment.getApplication());
        handle.getEventHandler().onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(((Map<?, ?>) event).get("runtimeType"));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
    }

    @After
    public void tearDown() {
        handle.dispose();
    }

    private DartSide.Reply call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = new DartSide.Reply();
        handle.getMethodCallHandler().onMethodCall(new MethodCall(method, arguments), reply);
        // Handler work lands on the main looper, which Robolectric runs only when it is idled.
        // Polling every 2 ms with a 20 s cap keeps a missing reply from hanging the test; in that
        // case kind stays null and the caller's assertion fails.
        for (long end = System.currentTimeMillis() + 20_000; reply.kind == null && System.currentTimeMillis() < end; Thread.sleep(2)) {
            ShadowLooper.idleMainLooper();
        }
        return reply;
    }

    @Test
    public void setupTokensAndLogoutOfTheCurrentAccount() throws Exception {
        // Setup takes its options as a JSON string; with autologin off and no current account it
        // ends unauthenticated.
        assertEquals("success null", call("setup", "{\"autologin\":false}").toString());
        assertEquals(List.of("initialized", "unauthenticated"), events);
        // Failures come back as string codes that the Dart side can match on.
        assertEquals("UserUnauthorized", call("getToken", null).code);

        long uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov").getValue();
        Application app = RuntimeEnvironment.getApplication();
        // signIn only authorizes the account, so making it current is a separate step before the
        // handle reads it.
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.Companion.fromValue(uid));

        DartSide.Reply account = call("getAccount", null);
        assertEquals(uid, ((Map<?, ?>) account.value).get("uid"));
        // Here uidPlus carries the login.
        assertEquals("ivan.petrov", ((Map<?, ?>) account.value).get("uidPlus"));
        String token = (String) call("getToken", null).value;
        assertTrue(token.startsWith("client-"));
        // The account map includes the same access token that getToken returns.
        assertEquals(token, ((Map<?, ?>) account.value).get("accessToken"));
        String refreshed = (String) call("refreshToken", null).value;
        assertTrue(refreshed.startsWith("client-"));
        // A refresh yields a new token that differs from the one returned before.
        assertNotEquals(token, refreshed);

        assertEquals("success null", call("logout", null).toString());
        assertEquals("loggedOut", events.get(events.size() - 1));
        assertEquals("UserUnauthorized", call("getAccount", null).code);
        // After logout the two calls fail with different codes: getAccount reports no signed-in
        // user, and refreshToken reports no account to refresh.
        assertEquals("NotFoundAccount", call("refreshToken", null).code);
    }

    /** The login screen's result (request code 56) makes its account the current one and sends "loggedIn" with it. */
    @Test
    public void aLoginResultMakesItsAccountCurrent() throws Exception {
        long uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov").getValue();
        Intent data = new Intent().putExtras(
                LoginResult.Companion.create(PassportUid.Companion.fromValue(uid), AuthMethod.PASSWORD).toBundle());
        // The cast checks that the handle is also an activity-result listener; true means it took
        // the result.
        assertTrue(((PluginRegistry.ActivityResultListener) handle).onActivityResult(56, Activity.RESULT_OK, data));
        // No method reply marks the end of this work, so the loop waits until two events have
        // arrived.
        for (long end = System.currentTimeMillis() + 20_000; events.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(2)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("closedPassport", "loggedIn"), events);
        assertEquals(uid, ((Map<?, ?>) call("getAccount", null).value).get("uid"));
    }

    /** An account auto-login takes at setup counts as signed in: a later login result is an account change. */
    @Test
    public void aLoginAfterAnAutoLoginIsAnAccountChange() throws Exception {
        PassportUid uid = backend.signIn("ivan.petrov", "secret-pass", "Ivan Petrov");
        // Binds a started activity before setup; its lifecycle is null and its listener methods do
        // nothing, so results are delivered by calling onActivityResult directly.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handle.onAttachedToActivity(new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Object getLifecycle() {
                return null;
            }

            @Override
            public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            }

            @Override
            public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            }
        });
        assertEquals("success null", call("setup", "{\"autologin\":true}").toString());
        // Auto-login picked up the signed-in account, so setup ends authenticated instead of
        // unauthenticated.
        assertEquals(List.of("initialized", "authenticated"), events);

        Intent data = new Intent().putExtras(LoginResult.Companion.create(uid, AuthMethod.PASSWORD).toBundle());
        assertTrue(((PluginRegistry.ActivityResultListener) handle).onActivityResult(56, Activity.RESULT_OK, data));
        for (long end = System.currentTimeMillis() + 20_000; events.size() < 4 && System.currentTimeMillis() < end; Thread.sleep(2)) {
            ShadowLooper.idleMainLooper();
        }
        // This is the same uid that auto-login took, yet the result ends with changedAccount,
        // where the previous test got loggedIn.
        assertEquals(List.of("initialized", "authenticated", "closedPassport", "changedAccount"), events);
    }
}
