// Stand-in for the analytics SDK (the maker's, not used): a small working replacement with the members this
// code calls. The ids are made at the first activation and kept (see Identifiers); before that they are null.
package com.yandex.metrica;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public final class YandexMetricaInternal {
    private YandexMetricaInternal() {
    }

    /** The internal reporter of an API key of its own (made on first use; see YandexMetrica.getReporter). */
    public static IReporterInternal getReporter(Context context, String apiKey) {
        return (IReporterInternal) YandexMetrica.getReporter(context, apiKey);
    }

    public static String getUuid(Context context) {
        return Identifiers.get(context, Identifiers.UUID_KEY);
    }

    public static String getDeviceId(Context context) {
        return Identifiers.get(context, Identifiers.DEVICE_ID_KEY);
    }

    public static void reportStatboxEvent(String eventName, Map<String, ?> parameters) {
        YandexMetrica.add(new YandexMetrica.Report("statbox", eventName, parameters, null, null));
    }

    /** Answers on the main thread: the ids once activated, else an error. */
    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            String uuid = getUuid(app);
            String deviceId = getDeviceId(app);
            if (!YandexMetrica.isActivated() || uuid == null || deviceId == null) {
                callback.onRequestError(IIdentifierCallback.Reason.UNKNOWN);
                return;
            }
            Map<String, String> ids = new HashMap<>();
            ids.put(IIdentifierCallback.UUID, uuid);
            ids.put(IIdentifierCallback.DEVICE_ID, deviceId);
            callback.onReceive(ids);
        });
    }
}
