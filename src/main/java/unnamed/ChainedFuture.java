/*
 * Adapts an ObservableFuture to chainable transform calls. When it wraps an existing future, it
 * forwards every query and cancel to that delegate, and setResult and setException return false
 * because no completer is ever attached. When built with the no-arg constructor, it creates its
 * own delegate through FutureAdapter and keeps the completer handed back, so setResult and
 * setException can complete it.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChainedFuture<V> implements ObservableFuture<V> {
    public final ObservableFuture<V> delegate;
    public FutureAdapter.Completer<V> completer;

    public ChainedFuture(ObservableFuture<V> future) {
        this.delegate = Checks.requireNonNull(future);
    }

    /**
     * Returns the argument itself when it already is a ChainedFuture, so a wrapper is never
     * wrapped again.
     */
    public static <V> ChainedFuture<V> of(ObservableFuture<V> future) {
        return future instanceof ChainedFuture ? (ChainedFuture) future : new ChainedFuture<>(future);
    }

    @Override
    public void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    /**
     * Yields false when no completer was captured, as for a wrapped future; otherwise it returns
     * whatever the completer's set reports.
     */
    boolean setResult(V v) {
        FutureAdapter.Completer<V> completer = this.completer;
        if (completer != null) {
            return completer.set(v);
        }
        return false;
    }

    @Override
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    boolean setException(Throwable th) {
        FutureAdapter.Completer<V> completer = this.completer;
        if (completer != null) {
            return completer.setException(th);
        }
        return false;
    }

    /**
     * The cast requires FutureOps to hand back a ChainedFuture; any other type would fail here
     * with ClassCastException.
     */
    public final <T> ChainedFuture<T> transformAsync(AsyncTransform<? super V, T> transform, Executor executor) {
        return (ChainedFuture) FutureOps.transformAsync(this, transform, executor);
    }

    public final <T> ChainedFuture<T> transform(ValueTransform<? super V, T> transform, Executor executor) {
        return (ChainedFuture) FutureOps.transform(this, transform, executor);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    public ChainedFuture() {
        this.delegate = FutureAdapter.getFuture(new FutureAdapter.Resolver<V>() {
            @Override
            public Object attachCompleter(FutureAdapter.Completer<V> completer) {
                // Checks that no completer is stored yet before keeping this one, so a second call
                // cannot silently replace it.
                Checks.requireState(ChainedFuture.this.completer == null, "The result can only set once!");
                ChainedFuture.this.completer = completer;
                return "FutureChain[" + ChainedFuture.this + "]";
            }
        });
    }
}
