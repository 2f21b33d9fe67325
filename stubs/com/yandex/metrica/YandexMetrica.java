// Stand-in for the analytics SDK (the maker's, not used): a small working replacement with the members this
// code calls. Nothing is sent anywhere: activation checks and keeps the settings, and every report is kept in
// memory (getReports) in the order it came. Reporting before activation fails, as the SDK needs its API key.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import com.yandex.metrica.plugins.PluginErrorDetails;
import com.yandex.metrica.plugins.YandexMetricaPlugins;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class YandexMetrica {
    private static final Pattern API_KEY = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
    private static final List<Report> reports = new ArrayList<>();
    private static YandexMetricaInternalConfig config;
    private static Application trackedApplication;

    private YandexMetrica() {
    }

    /** One thing reported: its kind ("event", "statbox", "error"), event name (error class or group id), and what came with it. */
    public static final class Report {
        public final String kind;
        public final String name;
        public final Map<String, Object> parameters;
        public final String message;
        public final PluginErrorDetails error;

        public Report(String kind, String name, Map<String, ?> parameters, String message, PluginErrorDetails error) {
            this.kind = kind;
            this.name = name;
            this.parameters = parameters == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
            this.message = message;
            this.error = error;
        }
    }

    /** Checks the API key (a UUID string), keeps the settings and makes the ids of this installation. */
    public static synchronized void activate(Context context, YandexMetricaInternalConfig config) {
        if (config.apiKey == null || !API_KEY.matcher(config.apiKey).matches()) {
            throw new IllegalArgumentException("Invalid API key: " + config.apiKey);
        }
        Identifiers.ensure(context);
        YandexMetrica.config = config;
    }

    public static synchronized void enableActivityAutoTracking(Application application) {
        checkActivated();
        trackedApplication = application;
    }

    public static void reportEvent(String eventName, Map<String, ?> parameters) {
        add(new Report("event", eventName, parameters, null, null));
    }

    public static YandexMetricaPlugins getPluginExtension() {
        return YandexMetricaPlugins.INSTANCE;
    }

    /** The settings of the last activation, or null. */
    public static synchronized YandexMetricaInternalConfig getConfig() {
        return config;
    }

    public static synchronized Application getTrackedApplication() {
        return trackedApplication;
    }

    /** What has been reported since the start (or the last reset). */
    public static synchronized List<Report> getReports() {
        return new ArrayList<>(reports);
    }

    /** Back to the state of a fresh start: not activated, nothing reported. */
    public static synchronized void reset() {
        config = null;
        trackedApplication = null;
        reports.clear();
    }

    public static synchronized void add(Report report) {
        checkActivated();
        if (report.name == null || report.name.isEmpty()) throw new IllegalArgumentException("empty name");
        reports.add(report);
    }

    static synchronized boolean isActivated() {
        return config != null;
    }

    private static void checkActivated() {
        if (config == null) throw new IllegalStateException("Activate the analytics SDK with an API key first");
    }
}
