package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Starts the call service (its start action) when a call begins, so the call keeps a foreground notification. */
public final class ServiceStarter {
    static final String CALL_SERVICE = "com.yandex.messaging.calls.MessengerCallService";

    private final Context context;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = new Intent().setClassName(context, CALL_SERVICE).setAction("action_start");
        ContextCompat.startForegroundService(context, intent);
    }
}
