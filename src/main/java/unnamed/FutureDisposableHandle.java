/*
 * Adapts a Future to DisposableHandle: dispose cancels it without interrupting a task that is
 * already running.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureDisposableHandle implements DisposableHandle {
    public final Future<?> future;

    public FutureDisposableHandle(Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }

    @Override
    public String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
