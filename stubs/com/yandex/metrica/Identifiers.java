// Stand-in for the analytics SDK (the maker's, not used): makes the uuid and device id of this installation
// once and keeps them in SharedPreferences, so they stay the same across starts.
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

final class Identifiers {
    private static final String PREFS = "analytics_identifiers";
    static final String UUID_KEY = "uuid";
    static final String DEVICE_ID_KEY = "device_id";

    private Identifiers() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized void ensure(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(UUID_KEY)) editor.putString(UUID_KEY, UUID.randomUUID().toString().replace("-", ""));
        if (!prefs.contains(DEVICE_ID_KEY)) editor.putString(DEVICE_ID_KEY, UUID.randomUUID().toString());
        editor.commit();
    }

    /** The kept id, or null before the first activation has made it. */
    static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
