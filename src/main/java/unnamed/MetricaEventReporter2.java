/*
 * Reports data bundles through an EventToReporterProxy. The second constructor builds that proxy,
 * wrapping the crash path and device values providers in adapters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventToReporterProxy;

import java.util.concurrent.Executor;

public class MetricaEventReporter2 implements DataReporter {

    public final EventToReporterProxy proxy;

    public MetricaEventReporter2(EventToReporterProxy eventToReporterProxy) {
        this.proxy = eventToReporterProxy;
    }

    @Override
    public void reportData(Bundle bundle) {
        // Any Throwable from the proxy is caught and dropped, so reportData never throws to its
        // caller.
        try {
            this.proxy.reportData(bundle);
        } catch (Throwable unused) {
        }
    }

    public MetricaEventReporter2(CrashPathProvider crashPathProvider, Context context, Executor executor, DeviceValuesProvider deviceValuesProvider) {
        this(new EventToReporterProxy(new CrashPathAdapter(crashPathProvider), context, executor, new DeviceValuesAdapter(deviceValuesProvider)));
    }
}
