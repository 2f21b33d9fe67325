/*
 * Cancels a wrapped Future when its callback receives a non-null Throwable; toString labels the
 * handler with that future.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureCancelHandler extends CancellationCallback {

    public final Future<?> future;

    public FutureCancelHandler(Future<?> future) {
        this.future = future;
    }

    @Override
    public void onCancellation(Throwable th) {
        // A null cause leaves the future untouched; cancel(false) lets a running task finish
        // without being interrupted.
        if (th != null) {
            this.future.cancel(false);
        }
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + this.future + ']';
    }
}
