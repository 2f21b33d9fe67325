package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread, later. */
public final class MainThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
