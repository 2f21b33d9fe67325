package unnamed;

import java.util.concurrent.Future;

/**
 * Cancels a future when the given continuation is cancelled.
 */
public final class FutureBindings {
    public final static void cancelOnDispose(ActiveContinuation<?> cancellable, Future<?> future) {
        cancellable.invokeOnCancellation(new FutureCancelHandler(future));
    }
}
