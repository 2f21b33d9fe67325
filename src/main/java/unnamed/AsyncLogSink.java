/*
 * Relays log lines from a subscribed log source to a writer. Subscribing and cancelling run on the
 * manager's looper, and writing runs on the UI thread. Construct it and call stop on the UI
 * thread; onLog, startListening and cancelPending assert that they run on the worker looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AsyncLogSink implements LogSource.Listener {
    public final SelectedChatProvider manager;
    public final LogWriter logger;
    public Cancellable pendingTask;
    public boolean stopped;

    public final Handler mainHandler;
    public final Handler workerHandler;

    public AsyncLogSink(SelectedChatProvider manager, LogWriter logger) {
        MainThreadChecks.assertUiThread();
        this.manager = manager;
        this.logger = logger;
        // Bound to the constructing thread, which the assertion above makes the UI thread.
        this.mainHandler = new Handler();
        this.workerHandler = new Handler(manager.getLooper());
        this.workerHandler.post(() -> startListening());
    }

    private void writeLog(String tag, String content) {
        // Set by stop, so lines already posted before stop are dropped.
        if (stopped) return;

        logger.write(tag, content);
    }

    @Override
    public void onLog(final String tag, final String content) {
        Assertions.checkSame(
                this.workerHandler.getLooper(),
                Looper.myLooper());

        this.mainHandler.post(() -> writeLog(tag, content));
    }

    public void stop() {
        MainThreadChecks.assertUiThread();

        this.stopped = true;
        // Clearing first drops a startListening that has not run yet, and it must come before the
        // post below or the cancel would be removed too.
        this.workerHandler.removeCallbacksAndMessages(null);
        this.workerHandler.post(() -> cancelPending());
    }

    public final void cancelPending() {
        Assertions.checkSame(
                this.workerHandler.getLooper(),
                Looper.myLooper());

        Cancellable cancellable = this.pendingTask;
        if (cancellable != null) {
            cancellable.cancel();
            this.pendingTask = null;
        }
    }

    public final void startListening() {
        Assertions.checkSame(
                this.workerHandler.getLooper(),
                Looper.myLooper());

        Assertions.checkNull(this.pendingTask);
        this.pendingTask = this.manager.getLogSource().subscribe(this);
    }
}
