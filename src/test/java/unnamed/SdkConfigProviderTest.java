/*
 * Passes a session through the plugin's channel as the host's Dart code would, then builds the
 * messenger config and checks that each part of it reads back the session's values. The config's
 * logger and deep-link handler forward to the host. The Dart side then takes the host's queued
 * calls back in one list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import app.host.DartSide;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The host's Dart side hands the messenger its session; the messenger's config is built from it. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigProviderTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();


    @Test
    public void configFollowsTheSessionTheHostGave() throws Exception {
        DartSide dart = new DartSide(activities);
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> session = new HashMap<>();
        session.put("apiKey", "key-1");
        session.put("environment", "TESTING_TEAM");
        session.put("appPackageName", "host.pkg");
        session.put("pushToken", "tok-9");
        Map<String, String> extra = new HashMap<>();
        extra.put("lang", "en");
        session.put("extraParams", extra);
        // The setSession reply's kind is "success" once the session is stored where the provider
        // reads it.
        assertEquals("success", dart.call(MessengerPlugin.CHANNEL, "setSession", session).kind);

        MessengerSdkConfig config = new SdkConfigProvider(app).buildConfig();
        // The environment string "TESTING_TEAM" resolves to the matching enum value.
        assertEquals(MessengerEnvironment.TESTING_TEAM, config.getHostInfoResolver().resolveEnvironment(app));
        assertEquals("key-1", config.getConfigOverride().getApiKey());
        assertEquals("tok-9", config.getPushTokenProvider().getToken());
        // With a push token given, the reported transport is FCM.
        assertEquals(PushProvider.Fcm, config.getPushTokenProvider().getTransportType());
        assertEquals("host.pkg", config.getPushTokenProvider().getAppPackageName(app));
        // The extra parameters come back equal to the map passed in.
        assertEquals(extra, config.getConfigOverride().getExtraParams().get());

        // Events and links go to the host in order, events once the main thread runs them.
        config.getLoger().logEvent("opened", null);
        // The link handler answers true at once, while the event waits on the main looper.
        assertTrue(config.getDeepLinkHandler().handleDeepLink(Uri.parse("https://example.org/x"), null));
        ShadowLooper.idleMainLooper();
        List<?> calls = (List<?>) dart.call(MessengerPlugin.CHANNEL, "takeHostCalls", null).value;
        // There are two calls: the link first, then the event once the looper has run.
        assertEquals(2, calls.size());
        assertEquals("openDeepLink", ((Map<?, ?>) calls.get(0)).get("method"));
        assertEquals("reportEvent", ((Map<?, ?>) calls.get(1)).get("method"));
    }
}
