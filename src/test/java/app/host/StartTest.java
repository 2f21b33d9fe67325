/*
 * Robolectric tests that start the launcher activity, then check what it shows and which start-up
 * metrics reach the analytics library's recorded reports. The first test checks the application
 * class, the text of the content frame's first child and the engine's plugin count. The other two
 * activate the analytics library before building the launcher, then poll its reports until a given
 * name appears. A cold report comes from the first start and a hot one from a restart driven
 * through the ActivityController. The @After method ends the built activities and resets the
 * analytics, so reports never carry from one test to the next.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idleUntil;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternalConfig;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BuiltActivities;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void launcherStartsTheEngineWithThePlugins() {
        MainActivity activity = activities.build(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof App);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView screen = (TextView) content.getChildAt(0);
        // The content frame's first child is cast to TextView, so the launcher's first content
        // view must be a text view whose text begins with the engine label.
        assertTrue(screen.getText().toString().startsWith("Flutter engine"));
        assertEquals(4, activity.getFlutterEngine().getPlugins().getAll().size());
    }

    @After
    public void resetAnalytics() {
        activities.end();
        YandexMetrica.reset();
    }

    @Test
    public void launcherStartUpMetricsReachTheAnalyticsReports() {
        // Activated before the activity is built, so the reports sent while setup() runs the
        // start-up are recorded.
        YandexMetrica.activate(RuntimeEnvironment.getApplication(),
                YandexMetricaInternalConfig.newInternalConfigBuilder("12345678-90ab-cdef-1234-567890abcdef").build());
        MainActivity activity = activities.build(MainActivity.class).setup().get();
        long down = SystemClock.uptimeMillis();
        // One ACTION_DOWN is the first input, which lets the first-input metrics and the cold
        // total be reported.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Map<String, YandexMetrica.Report> events = new HashMap<>();
        // Each pass copies every recorded report into the map by name, so a later report with a
        // name already seen replaces the earlier one; polling stops once the cold total is among
        // them.
        idleUntil(50, () -> {
            for (YandexMetrica.Report report : YandexMetrica.getReports()) events.put(report.name, report);
            return events.containsKey("TotalScore.cold");
        });
        // Each listed metric must have been reported and must carry the activity's name in its
        // "window" parameter.
        for (String metric : new String[] {"FirstFrameDrawn", "FirstContentShown", "FirstInputDelay", "FirstInputTime",
                "TimeToInteractive", "TotalBlockingTime", "TotalScore", "TotalScore.cold"}) {
            assertTrue(metric + " in " + events.keySet(), events.containsKey(metric));
            assertEquals("MainActivity", events.get(metric).parameters.get("window"));
        }
        assertEquals("cold", events.get("FirstFrameDrawn").parameters.get("startupType"));
        assertEquals(4, ((Map<?, ?>) events.get("TotalScore").parameters.get("scores")).size());
    }

    @Test
    public void aRestartOfTheLauncherIsReportedAsAHotStart() {
        YandexMetrica.activate(RuntimeEnvironment.getApplication(),
                YandexMetricaInternalConfig.newInternalConfigBuilder("12345678-90ab-cdef-1234-567890abcdef").build());
        ActivityController<MainActivity> launcher = activities.build(MainActivity.class).setup();
        idleUntil(() -> hasReport("FirstFrameDrawn", "cold"));
        // Pauses, stops and brings the same launcher back without destroying it, which is what
        // makes the next first frame a hot start.
        launcher.pause().stop().restart().start().resume();
        // Shown again, a device lays the window out and draws it; Robolectric's window needs to be asked.
        launcher.get().getWindow().getDecorView().requestLayout();
        idleUntil(() -> hasReport("FirstFrameDrawn", "hot"));
        // Without an input, the hot start's total comes once the launcher is left (no first input can come then).
        launcher.pause();
        idleUntil(1000, () -> hasReport("TotalScore.hot", "hot"));
    }

    /**
     * True when any recorded report has both the name and the startupType parameter; a report
     * without that parameter gives false, since equals is called on the argument.
     */
    private static boolean hasReport(String name, String startupType) {
        for (YandexMetrica.Report report : YandexMetrica.getReports()) {
            if (report.name.equals(name) && startupType.equals(report.parameters.get("startupType"))) return true;
        }
        return false;
    }
}
