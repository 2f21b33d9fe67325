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
    private static final Map<String, IReporter> reporters = new LinkedHashMap<>();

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
        if (config.pulseConfig != null) PulseMonitor.start(context, config.pulseConfig);
    }

    public static synchronized void enableActivityAutoTracking(Application application) {
        checkActivated();
        trackedApplication = application;
    }

    public static void reportEvent(String eventName, Map<String, ?> parameters) {
        add(new Report("event", eventName, parameters, null, null));
    }

    /** Makes the reporter of an API key of its own; a second activation of the same key keeps the first. */
    public static synchronized void activateReporter(Context context, ReporterConfig config) {
        if (config.apiKey == null || config.apiKey.isEmpty()) throw new IllegalArgumentException("empty API key");
        if (!reporters.containsKey(config.apiKey)) reporters.put(config.apiKey, new KeyReporter(config.apiKey));
    }

    /** The reporter of the key (activated on first use, as the SDK does). */
    public static synchronized IReporter getReporter(Context context, String apiKey) {
        activateReporter(context, ReporterConfig.newConfigBuilder(apiKey).build());
        return reporters.get(apiKey);
    }

    private static final class KeyReporter implements IReporterInternal {
        private final String apiKey;

        KeyReporter(String apiKey) {
            this.apiKey = apiKey;
        }

        private void keep(String kind, String name, Map<String, ?> parameters, String message) {
            synchronized (YandexMetrica.class) {
                if (name == null || name.isEmpty()) throw new IllegalArgumentException("empty name");
                reports.add(new Report("reporter:" + apiKey + ":" + kind, name, parameters, message, null));
            }
        }

        @Override
        public void reportEvent(String eventName) {
            keep("event", eventName, null, null);
        }

        @Override
        public void reportEvent(String eventName, Map<String, Object> attributes) {
            keep("event", eventName, attributes, null);
        }

        @Override
        public void reportError(String message, Throwable error) {
            keep("error", message, null, error == null ? null : error.toString());
        }

        @Override
        public void reportUnhandledException(Throwable throwable) {
            keep("unhandled", throwable.getClass().getName(), null, throwable.toString());
        }

        @Override
        public void setUserProfileID(String profileId) {
            synchronized (YandexMetrica.class) {
                reports.add(new Report("reporter:" + apiKey + ":profile", "user_profile_id", null, profileId, null));
            }
        }

        @Override
        public void resumeSession() {
            keep("session", "resume", null, null);
        }

        @Override
        public void pauseSession() {
            keep("session", "pause", null, null);
        }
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
        reporters.clear();
        PulseMonitor.stop();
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
