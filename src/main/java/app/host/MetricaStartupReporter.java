/*
 * Turns each start-up metric call into one analytics event. Every event carries the window name
 * and, when present, the startup type, plus the metric's value, score, details or per-metric
 * scores. Each event is sent as a MethodCall named reportEvent, with message and parameters
 * arguments, so it takes the same path as a call from Dart. Of the three possible replies, only an
 * error is acted on, by logging it.
 */
package app.host;

import android.util.Log;
import app.startup.metrics.MetricsReporter;
import app.startup.metrics.TrackedWindow;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import plugin.analytics.AppMetricaPlugin;

/**
 * Reports the start-up metrics as analytics events through the yx_appmetrica plug-in's reportEvent: its facade, or
 * the SDK when the facade does not implement it. An event refused (the SDK not activated yet) is logged and dropped.
 */
public class MetricaStartupReporter implements MetricsReporter {
    /**
     * This is a separate instance from the one MainActivity adds to the engine; its reportEvent is
     * only ever called directly here.
     */
    private final AppMetricaPlugin analytics = new AppMetricaPlugin();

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
        // Reported with no startup type, so the event is named plain TotalScore.
        reportTotalScoreStartupSpecific(trackedWindow, score, scores, null);
    }

    @Override
    public void reportTotalScoreStartupSpecific(TrackedWindow trackedWindow, double score, Map<String, Double> scores, String startupType) {
        Map<String, Object> parameters = parameters(trackedWindow, startupType);
        parameters.put("score", score);
        parameters.put("scores", scores);
        // For example, startupType "cold" gives the event name TotalScore.cold, while null gives
        // TotalScore.
        report(startupType == null ? "TotalScore" : "TotalScore." + startupType, parameters);
    }

    private static Map<String, Object> parameters(TrackedWindow trackedWindow, String startupType) {
        // A fresh mutable map for each event, so each caller can add its own fields.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("window", trackedWindow.getName());
        // A null startup type is left out rather than sent as a null value.
        if (startupType != null) parameters.put("startupType", startupType);
        return parameters;
    }

    /** Reports through the yx_appmetrica plug-in's own reportEvent, as the Dart side's call would; an error is logged. */
    private void report(String event, Map<String, Object> parameters) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("message", event);
        arguments.put("parameters", parameters);
        analytics.reportEvent(new MethodCall("reportEvent", arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String code, String message, Object details) {
                // The event is not retried; this log line is its only trace.
                Log.e("StartupMetrics", "Could not report event " + event + ": " + message + " (" + details + ")");
            }

            @Override
            public void notImplemented() {
            }
        });
    }
}
