// Stand-in for the analytics SDK's pulse part (the maker's, not used). Activated with a PulseConfig, it runs the
// battery monitor of this code (com.yandex.pulse.BatteryReceiver, registered for battery broadcasts) and keeps
// each power state it reports in the SDK's list of reports: kind "pulse", name "<histogram prefix>.Power.State",
// parameters "status" and "plugType" in the receiver's own codes.
package com.yandex.metrica;

import android.content.Context;
import com.yandex.pulse.BatteryReceiver;
import java.util.LinkedHashMap;
import java.util.Map;

final class PulseMonitor {
    private static BatteryReceiver receiver;

    private PulseMonitor() {
    }

    static synchronized void start(Context context, PulseConfig config) {
        if (receiver != null && receiver.context == context.getApplicationContext()) return;
        String name = config.histogramPrefix + ".Power.State";
        receiver = new BatteryReceiver(context.getApplicationContext(), (status, plugType) -> {
            Map<String, Object> parameters = new LinkedHashMap<>();
            parameters.put("status", status);
            parameters.put("plugType", plugType);
            YandexMetrica.add(new YandexMetrica.Report("pulse", name, parameters, null, null));
        }, false);
        receiver.register();
    }

    static synchronized void stop() {
        if (receiver == null) return;
        try {
            receiver.context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException goneWithItsApplication) {
            // Registered with an Application that is no more (a new one per test under Robolectric).
        }
        receiver = null;
    }
}
