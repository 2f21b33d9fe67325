/*
 * Static helpers that write to the Android log at warning, info or error level, under a tag with a
 * fixed prefix.
 */
package unnamed;

import android.util.Log;

public class SecurityLog {

    /**
     * For example, "Auth" becomes "SecurityComp10200303: Auth".
     */
    public static String formatTag(String tag) {
        return "SecurityComp10200303: " + tag;
    }

    /**
     * The message is discarded and nothing is logged.
     */
    public static void logSilently(String tag, String message) {
        // do nothing
    }

    public static void logWarning(String tag, String message) {
        Log.w(formatTag(tag), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(formatTag(tag), message);
    }

    public static void logError(String tag, String message) {
        Log.e(formatTag(tag), message);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable t) {
        Log.e(formatTag(tag), message, t);
    }

}
