/*
 * Static wrappers over android.util.Log, plus a process-wide enabled switch that callers read with
 * isEnabled().
 */
package unnamed;

import android.util.Log;

/** Debug logging of the messaging runtime; off unless switched on. */
public final class DebugLog {
    /**
     * The field is volatile so that a setEnabled call on one thread is seen by isEnabled on any
     * other thread.
     */
    private static volatile boolean enabled;

    private DebugLog() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * log and debug both write at debug priority, logError writes at error priority and warn
     * writes at warning priority.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
