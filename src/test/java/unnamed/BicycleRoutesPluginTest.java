/*
 * Calls BicycleRoutesPlugin through a Flutter MethodChannel from DartSide, which sends method
 * calls from the engine's Dart executor and returns each reply's kind and value. Before every
 * test, start() builds the plugin on that executor and registers it as the channel's handler.
 * Request maps carry a session id, the points wrapped by point() and a vehicle type. The plugin
 * keeps open sessions in its sessions map by id until they are closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.host.DartSide;
import io.flutter.plugin.common.MethodChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The plug-in has no registration in the app: the test puts its handler on a channel as a host would. */
@RunWith(RobolectricTestRunner.class)
public class BicycleRoutesPluginTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    private static final String CHANNEL = "test/bicycle_routes";
    private DartSide dart;
    private BicycleRoutesPlugin plugin;

    @Before
    public void start() {
        dart = new DartSide(activities);
        plugin = new BicycleRoutesPlugin(dart.activity, dart.activity.getFlutterEngine().getDartExecutor());
        new MethodChannel(dart.activity.getFlutterEngine().getDartExecutor(), CHANNEL).setMethodCallHandler(plugin);
    }

    private static Map<String, Object> point(double lat, double lon) {
        Map<String, Object> p = new HashMap<>();
        p.put("latitude", lat);
        p.put("longitude", lon);
        Map<String, Object> rp = new HashMap<>();
        rp.put("point", p);
        // Every point is sent with request point type 0.
        rp.put("requestPointType", 0);
        return rp;
    }

    private static Map<String, Object> request(int sessionId, int vehicle, Object... points) {
        Map<String, Object> args = new HashMap<>();
        args.put("sessionId", sessionId);
        args.put("points", Arrays.asList(points));
        args.put("bicycleVehicleType", vehicle);
        return args;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestRoutesAnswersWithTheRouteThroughThePoints() {
        // 0.01 degree of latitude is about 1112 m; a bicycle (15 km/h) needs about 267 s for it.
        DartSide.Reply reply = dart.call(CHANNEL, "requestRoutes", request(7, 0, point(55.0, 37.0), point(55.01, 37.0)));
        List<Map<String, Object>> routes = (List<Map<String, Object>>) ((Map<String, Object>) reply.value).get("routes");
        assertEquals(1, routes.size());
        Map<String, Object> weight = (Map<String, Object>) routes.get(0).get("weight");
        assertEquals(1112.0, (double) weight.get("distance"), 1.0);
        assertEquals(266.9, (double) weight.get("time"), 0.5);
        // Two request points give a geometry of two points.
        assertEquals(2, ((List<?>) routes.get(0).get("geometry")).size());
        assertTrue(plugin.sessions.containsKey(7));

        // Sessions stay in the map after answering and leave it only when closed.
        plugin.sessions.get(7).close();
        assertFalse(plugin.sessions.containsKey(7));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void errorsAndOtherMethods() {
        DartSide.Reply reply = dart.call(CHANNEL, "requestRoutes", request(1, 1, point(55.0, 37.0)));
        // A single point is refused inside a successful reply, as the "error" entry of its map.
        assertEquals("at least two request points are needed", ((Map<String, Object>) reply.value).get("error"));
        // Methods other than requestRoutes get the channel's not-implemented reply.
        assertEquals("notImplemented", dart.call(CHANNEL, "cancel", null).kind);
        // An unknown vehicle type, 9, instead fails the whole call with an error reply.
        assertEquals("error", dart.call(CHANNEL, "requestRoutes", request(2, 9, point(1, 1), point(2, 2))).kind);
    }

    @Test
    public void aCancelledSessionNeverAnswers() {
        // The Reply is handed to invokeMethod directly, so its kind stays null until the plugin
        // answers on the main looper.
        DartSide.Reply reply = new DartSide.Reply();
        dart.activity.getFlutterEngine().getDartExecutor().invokeMethod(CHANNEL, "requestRoutes",
                request(3, 0, point(55.0, 37.0), point(55.0, 37.01)), reply);
        // Cancelled before the main looper has run the request, so nothing is answered.
        plugin.sessions.get(3).cancel();
        ShadowLooper.idleMainLooper();
        assertNull(reply.kind);
        // Retrying the same session with the same Reply gets the route computed and a success.
        plugin.sessions.get(3).retry(reply);
        ShadowLooper.idleMainLooper();
        assertEquals("success", reply.kind);
    }
}
