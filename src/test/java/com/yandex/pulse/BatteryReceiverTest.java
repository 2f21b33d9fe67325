/*
 * Sends battery-change broadcasts through the Robolectric application and drains the main looper
 * after each one, so the receiver's callback has run before anything is checked. Reports are
 * recorded as "status/plug" strings. One test drives the receiver directly, one activates the
 * analytics plugin from the host side and reads the pulse report that a broadcast produces, and
 * one checks which broadcasts in a sequence produce reports.
 */
package com.yandex.pulse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.BuiltActivities;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> reports = new ArrayList<>();

    private static Intent battery(int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    private void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper, and idling it runs the receiver before
        // send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsBatteryBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryReceiver receiver = new BatteryReceiver(app, (s, p) -> reports.add(s + "/" + p), false);
        receiver.register();

        send(app, battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        // The platform's BATTERY_PLUGGED_USB is 2, yet the report carries 0, so the receiver
        // reports its own plug code rather than the raw extra; the last test expects AC as 1 and
        // wireless as 2.
        assertEquals(List.of("2/0"), reports);
        // getLastStatus keeps the raw status, 2 for charging.
        assertEquals(2, receiver.getLastStatus());
    }

    @Test
    public void analyticsActivatedWithPulseFromTheLauncherReportsThePowerState() {
        // Clears earlier reports and configuration so the pulse report found below comes from this
        // test.
        com.yandex.metrica.YandexMetrica.reset();
        app.host.DartSide dart = new app.host.DartSide(activities);
        java.util.Map<String, Object> args = new java.util.HashMap<>();
        args.put("apiKey", "12345678-90ab-cdef-1234-567890abcdef");
        args.put("histogramPrefix", "Host");
        // Because a histogram prefix is passed at activation, the power report's name below starts
        // with "Host".
        assertEquals("success", dart.call("yx_appmetrica", "activate", args).kind);

        send(RuntimeEnvironment.getApplication(),
                battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS));

        com.yandex.metrica.YandexMetrica.Report last = null;
        // Keeps the last pulse report, so any earlier pulse reports are passed over.
        for (com.yandex.metrica.YandexMetrica.Report report : com.yandex.metrica.YandexMetrica.getReports()) {
            if (report.kind.equals("pulse")) last = report;
        }
        assertEquals("Host.Power.State", last.name);
        assertEquals(2, last.parameters.get("status"));
        assertEquals(2, last.parameters.get("plugType"));
        // Ends the built activities and resets the SDK so later tests start with no reports or
        // configuration.
        activities.end();
        com.yandex.metrica.YandexMetrica.reset();
    }

    @Test
    public void reportsOnlyChangesAndNewPlugTypesWhileCharging() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryReceiver receiver = new BatteryReceiver(app, (s, p) -> reports.add(s + "/" + p), false);
        receiver.register();

        send(app, battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        send(app, battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        send(app, battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        send(app, battery(BatteryManager.BATTERY_STATUS_UNKNOWN, 0));
        send(app, battery(BatteryManager.BATTERY_STATUS_FULL, 0));
        send(app, battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // The repeated AC broadcast adds nothing, and wireless while still charging adds a plug
        // change; the three non-charging broadcasts yield only two reports, each with plug -1.
        assertEquals(List.of("2/1", "2/2", "3/-1", "0/-1"), reports);
    }
}
