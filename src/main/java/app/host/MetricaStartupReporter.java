package app.host;

import android.util.Log;
import app.startup.metrics.MetricsReporter;
import app.startup.metrics.TrackedWindow;
import com.yandex.metrica.YandexMetrica;
import java.util.HashMap;
import java.util.Map;
import kotlin.NotImplementedError;
import plugin.analytics.AppMetricaPlugin;

/**
 * Reports the start-up metrics as analytics events, the way the yx_appmetrica plug-in reports an event: through
 * its facade, or the SDK when the facade does not implement it. An event the SDK refuses is logged and dropped.
 */
public class MetricaStartupReporter implements MetricsReporter {
    @Override
    public void reportAdditionalMetric(TrackedWindow trackedWindow, String metricName, long value, String startupType) {
        Map<String, Object> parameters = parameters(trackedWindow, startupType);
        parameters.put("value", value);
        report(metricName, parameters);
    }

    @Override
    public void reportKeyMetric(TrackedWindow trackedWindow, String metricName, long value, double score, String details, String startupType) {
        Map<String, Object> parameters = parameters(trackedWindow, startupType);
        parameters.put("value", value);
        parameters.put("score", score);
        parameters.put("details", details);
        report(metricName, parameters);
    }

    @Override
    public void reportTotalScore(TrackedWindow trackedWindow, double score, Map<String, Double> scores) {
        reportTotalScoreStartupSpecific(trackedWindow, score, scores, null);
    }

    @Override
    public void reportTotalScoreStartupSpecific(TrackedWindow trackedWindow, double score, Map<String, Double> scores, String startupType) {
        Map<String, Object> parameters = parameters(trackedWindow, startupType);
        parameters.put("score", score);
        parameters.put("scores", scores);
        report(startupType == null ? "TotalScore" : "TotalScore." + startupType, parameters);
    }

    private static Map<String, Object> parameters(TrackedWindow trackedWindow, String startupType) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("window", trackedWindow.getName());
        if (startupType != null) parameters.put("startupType", startupType);
        return parameters;
    }

    private static void report(String event, Map<String, Object> parameters) {
        try {
            AppMetricaPlugin.Companion.getFacade().reportEvent(event, parameters);
            return;
        } catch (NotImplementedError e) {
        } catch (Exception e) {
            Log.e("StartupMetrics", "Exception from methodOverride", e);
            return;
        }
        try {
            YandexMetrica.reportEvent(event, parameters);
        } catch (Exception e) {
            Log.e("StartupMetrics", "Could not report event " + event, e);
        }
    }
}
