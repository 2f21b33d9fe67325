/*
 * Tracks the battery state from `ACTION_BATTERY_CHANGED` broadcasts. It maps platform status and
 * plug values to its own codes and tells the listener only when the mapped state changes.
 * `register()` registers the receiver and seeds state from the returned intent. It announces that
 * initial state unless `suppressInitial` is set. Notifications go through `CallbackHandler` as
 * message 0, and `handleMessage` then calls the listener only while `registered` is set.
 */
package com.yandex.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Message;

import util.BroadcastReceivers;
import util.CallbackHandler;

/**
 * Remembers and returns last status in unified format.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public final IntentFilter filter;
    public final Context context;
    public final BatteryListener listener;
    /**
     * Routes messages from `handler` back into `handleMessage`.
     */
    public final CallbackHandler.MessageCallback callback = this::handleMessage;

    public final CallbackHandler handler = new CallbackHandler(callback);

    /**
     * Starts at -1 so the first known status counts as a change. Status codes are 0 discharging, 1
     * not charging, 2 charging and 3 full; plug codes are 0 USB, 1 AC and 2 wireless.
     */
    public int lastStatus = -1;
    public int lastPlugType = -1;

    public boolean registered;

    public boolean suppressInitial;

    public BatteryReceiver(Context context, BatteryListener listener, boolean suppressInitial) {
        this.context = context;
        this.listener = listener;
        this.suppressInitial = suppressInitial;
        this.filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            notifyListener();
        }
    }

    public final void notifyListener() {
        if (!registered) {
            return;
        }
        listener.onChanged(lastStatus, lastPlugType);
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The intent returned by registration, when non-null, gives the current state without
        // waiting for a broadcast.
        Intent intent = BroadcastReceivers.register(context, this, filter);
        registered = true;
        // State is updated even when `suppressInitial` is set; only the first notification is
        // skipped.
        if (intent != null && updateFromIntent(intent)) {
            if (!suppressInitial) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    public final boolean updateFromIntent(Intent intent) {
        int status = -1;
        int plugType = -1;
        // Status values with no case here keep status at -1, just like `BATTERY_STATUS_UNKNOWN`.
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                status = -1;
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = 2;
                // The plug type is read only while charging; every other status leaves it at -1.
                plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                switch (plugType) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        plugType = 1;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        plugType = 0;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        plugType = 2;
                        break;
                    default:
                        plugType = -1;
                        break;
                }
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = 0;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = 1;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = 3;
                break;
        }
        // A new known status replaces both fields, so charging on AC turning into discharging
        // records 0 and -1 and returns true. An unknown status keeps `lastStatus`, clears
        // `lastPlugType` and returns false.
        if (status != lastStatus) {
            if (status != -1) {
                lastStatus = status;
                lastPlugType = plugType;
                return true;
            } else {
                lastPlugType = -1;
                return false;
            }
        }
        // With the status unchanged at charging, a switch such as USB to AC (0 to 1) records the
        // new plug and returns true. An unrecognized plug (-1) is ignored.
        if (lastStatus == 2) {
            if (plugType != lastPlugType) {
                if (plugType != -1) {
                    lastPlugType = plugType;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posts a notification only when `updateFromIntent` reports a change, so repeated
        // identical broadcasts stay silent.
        if (updateFromIntent(intent)) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Receives the mapped status and plug codes, not the platform constants.
     */
    public interface BatteryListener {
        void onChanged(int status, int plugType);
    }

}
