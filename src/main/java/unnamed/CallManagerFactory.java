/*
 * Builds an AuthClient through the call media session plugin, and returns null when no plugin
 * factory is available.
 */
package unnamed;

import android.content.Context;

public final class CallManagerFactory {
    public static final CallManagerFactory INSTANCE = new CallManagerFactory();

    public final AuthClient create(Context context, LogsCollector logsCollector, CallAnalytics callAnalytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logsCollector, "logsCollector");
        Intrinsics.checkNotNullParameter(callAnalytics, "callAnalytics");
        // When createPlugin returns null, no client is built and create returns null instead of
        // failing.
        ClientFactory3 clientFactory = PluginLoader.CallMediaSessionPluginLoader.instance.createPlugin(NoOpAction.INSTANCE);
        AuthClient m3u8AuthClient = null;
        if (clientFactory != null) {
            m3u8AuthClient = clientFactory.createClient(context, logsCollector, callAnalytics, new CustomMediaConfig(null, null, 3, null));
        }
        return m3u8AuthClient;
    }
}
