package unnamed;

import android.os.Looper;

/**
 * Thread checks of the code's own assumptions, reported through {@link Assertions}.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Fails unless called on the main (UI) thread. */
    public static void assertUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Assertions.fail("Must be called on the UI thread, not on " + Thread.currentThread().getName());
        }
    }
}
