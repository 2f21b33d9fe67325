/*
 * Helpers for cancellable coroutine continuations: one ties a disposable handle to cancellation,
 * the other picks the continuation instance for a delegate.
 */
package unnamed;

public final class ContinuationUtilsKt {

    public static final void attachHandle(CancellableContinuation<?> continuation, DisposableHandle handle) {
        continuation.invokeOnCancellation(new DisposeOnCancel(handle));
    }

    public static final <T> CancellableContinuationImpl<T> getOrCreateCancellable(Continuation<? super T> delegate) {
        // Non-dispatched delegates get a new instance with mode 1. For dispatched ones, a claimed
        // instance is reused only when J() returns true; otherwise a new one is built with mode 2.
        if (!(delegate instanceof DispatchedContinuation)) {
            return new CancellableContinuationImpl<>(delegate, 1);
        }
        // Reuse the continuation claimed from the dispatched delegate when it can be reset
        CancellableContinuationImpl reusable = ((DispatchedContinuation) delegate).claimReusableCancellableContinuation();
        if (reusable != null) {
            if (!reusable.J()) {
                reusable = null;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new CancellableContinuationImpl<>(delegate, 2);
    }
}
