package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread: at once when called there (a closed delegate hears nothing more,
 * not even what was already posted to it), else later.
 */
public final class MainThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
