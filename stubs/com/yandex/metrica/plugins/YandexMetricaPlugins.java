// Stand-in for the analytics SDK (the maker's, not used): the plug-in extension; errors are kept with the
// other reports of YandexMetrica.
package com.yandex.metrica.plugins;

import com.yandex.metrica.YandexMetrica;

public final class YandexMetricaPlugins {
    public static final YandexMetricaPlugins INSTANCE = new YandexMetricaPlugins();

    private YandexMetricaPlugins() {
    }

    public void reportError(PluginErrorDetails details, String message) {
        if (details == null) throw new IllegalArgumentException("error details are required");
        String name = details.exceptionClass != null ? details.exceptionClass : "Error";
        YandexMetrica.add(new YandexMetrica.Report("error", name, null, message, details));
    }

    public void reportError(String groupId, String message, PluginErrorDetails details) {
        YandexMetrica.add(new YandexMetrica.Report("error", groupId, null, message, details));
    }
}
