/*
 * Passes a throwable or a build id to the object reached through nr4.d(). A null throwable is not
 * forwarded; instead a message is written through t77.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class CrashReporting {
    @SuppressLint({"VisibleForTests"})
    public static void recordException(Throwable th) {
        if (th == null) {
            t77.f().k("A null value was passed to recordFatalException. Ignoring.");
        } else {
            nr4.d().a.p(th);
        }
    }

    @SuppressLint({"VisibleForTests"})
    public static void setBuildId(String str) {
        // The build id is stored under this fixed key string.
        nr4.d().a.w("com.crashlytics.flutter.build-id.0", str);
    }
}
