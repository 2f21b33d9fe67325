/*
 * Tests the start-up metrics registry with a fake window named "main" and a reporter that writes
 * each call into a list as text. The registry's executor runs tasks on the calling thread, and
 * time moves only when the paused main looper is idled, so callbacks made at chosen offsets give
 * known durations. The tests cover a cold start with one touch and one long task, a start whose
 * total waits for the first-input phase to end, a hot restart, and a restart that waits again for
 * its own first input.
 */
package app.startup.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackerRegistryTest {
    /**
     * reports keeps every reporter call, in order, as text; totals keeps only the overall scores.
     */
    private final List<String> reports = new ArrayList<>();
    private final List<Double> totals = new ArrayList<>();

    private final TrackedWindow window = new TrackedWindow() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getName() {
            return "main";
        }
    };

    private final MetricsReporter reporter = new MetricsReporter() {
        @Override
        public void reportAdditionalMetric(TrackedWindow w, String name, long value, String type) {
            reports.add(name + "=" + value + " " + type);
        }

        @Override
        public void reportKeyMetric(TrackedWindow w, String name, long value, double score, String details, String type) {
            // The score is rounded to a whole number, and the details are added in parentheses
            // only when they are not empty.
            reports.add(name + "=" + value + " score " + Math.round(score) + " " + type + (details.isEmpty() ? "" : " (" + details + ")"));
        }

        @Override
        public void reportTotalScore(TrackedWindow w, double score, Map<String, Double> scores) {
            totals.add(score);
            // Only the size of the scores map is recorded, which tells how many metrics went into
            // the total.
            reports.add("total " + scores.keySet().size());
        }

        @Override
        public void reportTotalScoreStartupSpecific(TrackedWindow w, double score, Map<String, Double> scores, String type) {
            reports.add("total " + type);
        }
    };

    private TrackerRegistry registry() {
        // Runnable::run makes each task run at once on the calling thread, so reports land in the
        // list during the call that causes them.
        return TrackerRegistry.create(TrackerRegistry.Config.newBuilder(reporter, Timestamp.now()).setExecutor(Runnable::run).build());
    }

    private static void pass(long ms) {
        // Idling the main looper for a time advances the Robolectric clock and runs the tasks that
        // come due, so SystemClock.uptimeMillis moves by ms.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void aColdStartIsMeasuredScoredAndSummed() {
        long start = SystemClock.uptimeMillis();
        TrackerRegistry registry = registry();
        registry.onCreate(window, null, Timestamp.now(), null);
        // 400 ms pass between creation and the first frame, which gives FirstFrameDrawn=400.
        pass(400);
        registry.onFirstFrameStart(window, Timestamp.now());
        pass(200);
        // 400 + 200 ms gives FirstContentShown=600.
        registry.onFirstContentStart(window, Timestamp.now());
        // The main thread is busy for 300 ms: a long task of 250 ms blocking time.
        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(300));
        pass(20);
        // The touch's down time is taken here, and it is dispatched 30 ms later, which gives
        // FirstInputDelay=30 with the details "touch in main".
        long down = SystemClock.uptimeMillis();
        pass(30);
        registry.onMotionEvent(window, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idles well past the input, so the remaining metrics and the total are reported before
        // the checks.
        pass(4000);

        assertEquals("FirstFrameDrawn=400 score 96 cold", reports.get(0));
        assertEquals("FirstContentShown=600 score 93 cold", reports.get(1));
        assertTrue(reports.toString(), reports.contains("FirstInputDelay=30 score 97 cold (touch in main)"));
        assertTrue(reports.toString(), reports.contains("FirstInputTime=" + (down - start) + " cold"));
        String tti = reports.stream().filter(r -> r.startsWith("TimeToInteractive=")).findFirst().get();
        long ttiMs = Long.parseLong(tti.substring("TimeToInteractive=".length(), tti.indexOf(' ')));
        // The content was shown at 600 ms and the busy task began about 20 ms later and ran 300
        // ms, so an end near 920 ms fits the asserted range.
        assertTrue(tti, ttiMs >= 900 && ttiMs <= 1000);
        String tbt = reports.stream().filter(r -> r.startsWith("TotalBlockingTime=")).findFirst().get();
        long tbtMs = Long.parseLong(tbt.substring("TotalBlockingTime=".length(), tbt.indexOf(' ')));
        // The range leaves room for looper timing around the blocking time of the long task.
        assertTrue(tbt, tbtMs >= 200 && tbtMs <= 300);
        // The total with four scores comes right before the cold-specific total.
        int total = reports.indexOf("total 4");
        assertEquals("total cold", reports.get(total + 1));
        assertEquals(1, totals.size());
        assertTrue(totals.get(0) > 90 && totals.get(0) < 97);
    }

    @Test
    public void withoutAnInputTheTotalComesWhenFirstInputEndsAndARestartIsHot() {
        TrackerRegistry registry = registry();
        registry.onCreate(window, null, Timestamp.now(), null);
        pass(100);
        registry.onFirstFrameStart(window, Timestamp.now());
        registry.onFirstContentStart(window, Timestamp.now());
        pass(4000);
        // With no input, even 4000 ms of idling gives no total, because the total waits for the
        // first-input phase.
        assertTrue(reports.toString(), reports.stream().noneMatch(r -> r.startsWith("total")));
        // Ending the first-input phase releases the total, built from three scores because no
        // input delay was measured, and then the cold-specific total.
        registry.onFirstInputEnd(window);
        assertEquals("total 3", reports.get(reports.size() - 2));
        assertEquals("total cold", reports.get(reports.size() - 1));

        reports.clear();
        pass(1000);
        // A restart 1000 ms after the cold start, with its first frame 250 ms later, gives the hot
        // FirstFrameDrawn=250.
        registry.onStartupRestart(window, Timestamp.now());
        pass(250);
        registry.onFirstFrameStart(window, Timestamp.now());
        pass(10);
        assertEquals("FirstFrameDrawn=250 score 98 hot", reports.get(0));
    }

    @Test
    public void aRestartWaitsAgainForItsFirstInput() {
        TrackerRegistry registry = registry();
        registry.onCreate(window, null, Timestamp.now(), null);
        registry.onFirstFrameStart(window, Timestamp.now());
        registry.onFirstContentStart(window, Timestamp.now());
        // The first-input phase ends at once, so the cold total is sent during the 4000 ms that
        // follow, and the list is cleared before the restart.
        registry.onFirstInputEnd(window);
        pass(4000);
        reports.clear();
        registry.onStartupRestart(window, Timestamp.now());
        registry.onFirstFrameStart(window, Timestamp.now());
        registry.onFirstContentStart(window, Timestamp.now());
        // Past the total-score time-out: the hot start still waits for its first input.
        pass(31000);
        assertTrue(reports.toString(), reports.stream().noneMatch(r -> r.startsWith("total")));
        // Only the end of the restart's own first-input phase releases the hot total.
        registry.onFirstInputEnd(window);
        assertEquals("total hot", reports.get(reports.size() - 1));
    }
}
