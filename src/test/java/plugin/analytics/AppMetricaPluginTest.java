/*
 * Exercises the analytics plugin over its method channel as the host's Dart side calls it, then
 * reads back the reports, configuration and histograms the SDK recorded. Each test resets the SDK
 * first and restores the default facade afterward, because one test installs its own facade.
 * Replies expose a kind, code, message, details, value and reply count, and their string form such
 * as "success null" is compared directly.
 */
package plugin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.host.DartSide;
import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.histogram.Histograms;
import com.yandex.metrica.plugins.PluginErrorDetails;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.NotImplementedError;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BuiltActivities;

@RunWith(RobolectricTestRunner.class)
public class AppMetricaPluginTest {
    private static final String CHANNEL = "yx_appmetrica";
    /**
     * A key in UUID layout; the malformed "not a key" below fails activation with code 0.
     */
    private static final String KEY = "12345678-90ab-cdef-1234-567890abcdef";
    @Rule
    public final BuiltActivities activities = new BuiltActivities();
    private DartSide dart;

    @Before
    public void start() {
        // Clears reports and configuration left by other tests, so counts such as exactly two
        // reports hold.
        YandexMetrica.reset();
        dart = new DartSide(activities);
    }

    @After
    public void restoreFacade() {
        // The facade is set on the companion and outlives a test, so a replaced facade would reach
        // later tests without this reset.
        AppMetricaPlugin.Companion.setFacade(MetricaFacade.Companion.getDefault());
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value: args("a", 1, "b", 2) gives {a=1, b=2}.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private DartSide.Reply call(String method, Object args) {
        return dart.call(CHANNEL, method, args);
    }

    @Test
    public void activateReportAndIdsFromTheLauncher() {
        // appVersion and buildNumber end up in the SDK configuration, checked below.
        assertEquals("success null", call("activate", args("apiKey", KEY, "appVersion", "1.2", "buildNumber", 7)).toString());
        assertEquals("success", call("reportEvent", args("message", "opened", "parameters", args("screen", "home"))).kind);
        assertEquals("success", call("reportStatboxEvent", args("message", "shown")).kind);

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        // Only the two report calls are recorded; activate adds no report.
        assertEquals(2, reports.size());
        assertEquals("event", reports.get(0).kind);
        assertEquals("opened", reports.get(0).name);
        assertEquals("home", reports.get(0).parameters.get("screen"));
        assertEquals("statbox", reports.get(1).kind);
        assertEquals("1.2", YandexMetrica.getConfig().appVersion);
        assertEquals(Integer.valueOf(7), YandexMetrica.getConfig().appBuildNumber);
        assertNotNull(YandexMetrica.getTrackedApplication());

        DartSide.Reply uuid = call("getUuid", null);
        // The uuid is 32 lowercase hex digits and stays the same across calls.
        assertTrue(((String) uuid.value).matches("[0-9a-f]{32}"));
        assertEquals(uuid.value, call("getUuid", null).value);
        DartSide.Reply deviceId = call("getDeviceId", null);
        assertEquals("success", deviceId.kind);

        @SuppressWarnings("unchecked")
        Map<String, String> ids = (Map<String, String>) call("requestStartupIdentifiers", null).value;
        assertEquals(uuid.value, ids.get("uuid"));
        // The startup identifiers map repeats the same uuid and device id under snake_case keys.
        assertEquals(deviceId.value, ids.get("device_id"));
    }

    @Test
    public void errorCodes() {
        // Before any activate call each of these fails, every method with its own code string.
        assertEquals("1", call("getUuid", null).code);
        assertEquals("2", call("getDeviceId", null).code);
        DartSide.Reply startup = call("requestStartupIdentifiers", null);
        assertEquals("6", startup.code);
        assertEquals("UNKNOWN", startup.details);
        assertEquals("5", call("reportEvent", args("message", "too early")).code);

        // Activation without an apiKey fails with the argument code 3, which the missing-field
        // report calls below also use; an invalid key fails with 0 and leaves no configuration.
        assertEquals("3", call("activate", args("pulseChannel", 2)).code);
        assertEquals("0", call("activate", args("apiKey", "not a key")).code);
        assertNull(YandexMetrica.getConfig());

        call("activate", args("apiKey", KEY));
        // Each missing message or error map gives code 3, and none of these failures records a
        // report.
        assertEquals("3", call("reportEvent", args("parameters", args())).code);
        assertEquals("3", call("reportStatboxEvent", null).code);
        assertEquals("3", call("reportError", args("message", "no error map")).code);
        assertEquals("3", call("reportErrorWithGroup", args("error", args("message", "m"))).code);
        // An unknown method gets notImplemented instead of an error code.
        assertEquals("notImplemented", call("noSuchMethod", null).kind);
        assertEquals(0, YandexMetrica.getReports().size());
    }

    @Test
    public void pulseChannelOutsideOneToFourBecomesZero() {
        Map<String, String> variations = new HashMap<>();
        variations.put("exp", "B");
        call("activate", args("apiKey", KEY, "pulseChannel", 3, "histogramPrefix", "App.", "pulseVariations", variations));
        PulseConfig pulse = YandexMetrica.getConfig().pulseConfig;
        // Channel 3 is within range, so it is kept along with its variations.
        assertEquals(3, pulse.channelId);
        assertEquals("B", pulse.variations.get("exp"));
        call("activate", args("apiKey", KEY, "pulseChannel", 5, "histogramPrefix", "App."));
        // Channel 5 is outside 1 to 4, so it becomes 0, while the pulse config is still created.
        assertEquals(0, YandexMetrica.getConfig().pulseConfig.channelId);
        call("activate", args("apiKey", KEY, "pulseChannel", 4));
        // This call passes no histogramPrefix, and the pulse config is null even though channel 4
        // is within range.
        assertNull(YandexMetrica.getConfig().pulseConfig);
    }

    @Test
    public void errorsCarryTheirStackTraceLines() {
        call("activate", args("apiKey", KEY));
        Map<String, Object> frame1 = args("class", "Home", "method", "build", "line", "42", "file", "home.dart");
        // The line "4x" does not parse, while "42" in the first frame does.
        Map<String, Object> frame2 = args("class", "Main", "method", "run", "line", "4x", "file", "main.dart");
        Map<String, Object> error = args("message", "boom", "type", "StateError", "stackTrace", Arrays.asList(frame1, frame2));
        assertEquals("success", call("reportError", args("error", error, "message", "while building")).kind);
        assertEquals("success", call("reportErrorWithGroup", args("groupId", "g1")).kind);

        YandexMetrica.Report report = YandexMetrica.getReports().get(0);
        PluginErrorDetails details = report.error;
        // The error's type becomes the report name and the call's message the report message,
        // while the error's own message stays in the details.
        assertEquals("StateError", report.name);
        assertEquals("while building", report.message);
        assertEquals("boom", details.message);
        assertEquals(Integer.valueOf(42), details.stacktrace.get(0).line);
        // A frame whose line does not parse is kept with a null line instead of being dropped.
        assertNull(details.stacktrace.get(1).line);
        // reportErrorWithGroup needs a groupId but no error map; here it still reports, named by
        // the group id and with no error details.
        assertEquals("g1", YandexMetrica.getReports().get(1).name);
        assertNull(YandexMetrica.getReports().get(1).error);
    }

    @Test
    public void aFacadeAnswersInPlaceOfTheSdk() {
        // Only the getters and reportEvent are reached here; the other methods throw
        // NotImplementedError.
        AppMetricaPlugin.Companion.setFacade(new MetricaFacade() {
            @Override public void activate(String key, int ch, String prefix, Map<String, String> v) { throw new NotImplementedError(); }
            @Override public String getDeviceId() { return "facade-device"; }
            @Override public void reportStatboxEvent(String e, Map<String, ?> p) { throw new NotImplementedError(); }
            @Override public String getUuid() { return "facade-uuid"; }
            @Override public void reportError(PluginErrorDetails d, String m) { throw new NotImplementedError(); }
            @Override public void reportError(String id, String m, PluginErrorDetails d) { throw new NotImplementedError(); }
            @Override public void reportEvent(String e, Map<String, ?> p) { throw new IllegalStateException("down"); }
        });
        assertEquals("success facade-uuid", call("getUuid", null).toString());
        assertEquals("success facade-device", call("getDeviceId", null).toString());
        DartSide.Reply failed = call("reportEvent", args("message", "x"));
        // An exception thrown by the facade becomes code 5 with a fixed message.
        assertEquals("5", failed.code);
        assertEquals("Exception from methodOverride", failed.message);
        // One reply means the failure was answered exactly once.
        assertEquals(1, failed.replies);
    }

    @Test
    public void histogramsFromTheLauncher() {
        // A linear histogram from 1 to 11 with 12 buckets. addCount adds 2 samples of 3, and the
        // sample 50 lies above max and lands in the top bucket keyed 11, which gives {3=2, 11=1}.
        assertEquals("success", call("createHistogram", args("name", "Load", "type", "linearCount", "min", 1, "max", 11, "numBuckets", 12)).kind);
        call("addCount", args("name", "Load", "value", 3, "count", 2));
        call("addSampleValue", args("name", "Load", "value", 50));
        assertEquals("{3=2, 11=1}", Histograms.get("Load").getSnapshot().toString());

        call("createHistogram", args("name", "Wait", "type", "times"));
        // A Dart int comes through the codec as an Integer when it fits in 32 bits.
        call("addTime", args("name", "Wait", "duration", 2, "timeUnit", "SECONDS"));
        assertEquals(1, Histograms.get("Wait").getTotalCount());
        assertEquals(1L, (long) Histograms.get("Wait").getSnapshot().values().iterator().next());
        int bucket = Histograms.get("Wait").getSnapshot().keySet().iterator().next();
        // Two seconds is 2000 ms, and the bucket holding that sample is keyed above 1000 and at
        // most 2000.
        assertTrue(bucket > 1000 && bucket <= 2000);

        call("createHistogram", args("name", "Flag", "type", "boolean"));
        // A true sample is counted in bucket 1.
        call("addBoolean", args("name", "Flag", "value", true));
        // Creating it again keeps the first one with its samples.
        call("createHistogram", args("name", "Flag", "type", "count"));
        assertEquals("{1=1}", Histograms.get("Flag").getSnapshot().toString());
    }

    @Test
    public void histogramErrors() {
        DartSide.Reply unknown = call("addCount", args("name", "Nope", "value", 1, "count", 1));
        assertEquals("error", unknown.code);
        // Adding to a name that was never created gives code "error" and a message naming the
        // histogram.
        assertEquals("First create histogram with name=Nope, then put values into it.", unknown.message);
        // A type string the plugin does not recognise is rejected.
        assertEquals("error", call("createHistogram", args("name", "X", "type", "Count100")).kind);
        // Each type checks for its own required bound: enumerated needs boundary, and custom needs
        // max even when min and numBuckets are given.
        assertEquals("for type enumerated you must provide boundary int",
                call("createHistogram", args("name", "E", "type", "enumerated")).message);
        assertEquals("for type custom you must provide max int",
                call("createHistogram", args("name", "C", "type", "custom", "min", 1, "numBuckets", 5)).message);
        call("createHistogram", args("name", "T", "type", "times"));
        // WEEKS is not a java.util.concurrent.TimeUnit constant, so this addTime call fails.
        assertEquals("error", call("addTime", args("name", "T", "duration", 5L, "timeUnit", "WEEKS")).kind);
    }
}
