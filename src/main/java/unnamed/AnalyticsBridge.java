/*
 * Declares the contract for logging analytics events, setting user properties, and starting named
 * sessions that report status through a callback.
 */
package unnamed;

import android.os.Bundle;

/**
 * Bridge for forwarding analytics events and user properties.
 */
public interface AnalyticsBridge {
    interface Callback {
        void onStatus(int status, Bundle extras);
    }

    interface Session2 {
    }

    void logEvent(String eventName, String eventSource, Bundle eventExtra);

    void setUserProperty(String key, String value, Object result);

    Session2 startSession(String name, Callback callback);
}
