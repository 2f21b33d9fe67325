package unnamed;

import android.os.Looper;

/** Checks that code meant for the main (UI) thread runs on it; a failed check goes to {@link Assertions}. */
public final class MainThreadChecks {
    private MainThreadChecks() {
    }

    public static void assertUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Assertions.fail("Must be called on the main thread, was " + Thread.currentThread().getName());
        }
    }

    public static void assertMainThread() {
        assertUiThread();
    }
}
