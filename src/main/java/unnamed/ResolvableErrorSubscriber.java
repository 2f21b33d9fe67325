/*
 * Returns true for a child's ScopedFlowCancellationException; any other failure cause goes to
 * cancelWithCause, whose result is returned.
 */
package unnamed;

public final class ResolvableErrorSubscriber<T> extends ScopedTask<T> {
    public ResolvableErrorSubscriber(ki2 context, bh2<? super T> continuation) {
        super(context, continuation);
    }

    @Override
    public boolean onChildFailure(Throwable cause) {
        return cause instanceof ScopedFlowCancellationException ? true : this.cancelWithCause(cause);
    }
}
