/*
 * Builds cancellable computations that run synchronously in `compute()` on the caller's thread.
 * `doOnSuccess`, `map` and `flatMap` each wrap the receiver in a new `Task` whose parent is the
 * receiver, and each checks its own cancelled flag between steps. `cancel()` sets flags from the
 * called task up through every parent. `checkCancelled()` throws `CancellationException2` to stop
 * a chain part-way. `runInBackground` hands a `Runnable` to `MainThreadTask` for execution off the
 * caller's thread.
 */
package com.yandex.passport.legacy.tasks;

import java.util.concurrent.Callable;

/**
 * Async, cancellable task.
 * <p>
 *     Enhances regular {@link Callable} by support of cancellation.
 * </p>
 */
public abstract class Task<T> {

    /**
     * Null for root tasks made by `fromCallable`; combinators set it to the task they wrap.
     */
    public final Task<?> parent;

    /**
     * `cancel()` and `checkCancelled()` may run on different threads, as when a token cancels a
     * task running on `MainThreadTask`'s executor.
     */
    public volatile boolean cancelled;

    public Task(Task<?> parent) {
        this.parent = parent;
    }

    public MainThreadTask<T> toMainThread() {
        return new MainThreadTask<>(this);
    }

    public void checkCancelled() {
        if (isCancelled()) {
            throw new CancellationException2();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Walks to the root and returns the root's true; for a `map` over a `fromCallable`, both flags
     * get set. `FutureCancelToken` passes the result to `Future.cancel`.
     */
    public boolean cancel() {
        cancelled = true;
        return parent != null ? parent.cancel() : true;
    }

    public Task<T> doOnSuccess(Consumer<T> consumer) {
        return new Task<T>(this) {
            @Override
            public T compute() throws Exception {
                T value = Task.this.compute();
                // Checks the wrapper's own flag, so cancelling after the wrapped `compute()`
                // returns stops the chain before `consumer` runs.
                checkCancelled();
                consumer.accept(value);
                checkCancelled();
                return value;
            }
        };
    }

    public <R> Task<R> map(Function<R, T> transformation) {
        return new Task<R>(this) {
            @Override
            public R compute() throws Exception {
                T value = Task.this.compute();
                checkCancelled();
                R mapped = transformation.apply(value);
                checkCancelled();
                return mapped;
            }
        };
    }

    public <R> Task<R> flatMap(Function<Task<R>, T> transformation) {
        return new Task<R>(this) {
            @Override
            public R compute() throws Exception {
                T value = Task.this.compute();
                checkCancelled();
                // The task returned by `transformation` is computed inline on the same thread,
                // after a second cancellation check.
                Task<R> task = transformation.apply(value);
                checkCancelled();
                return task.compute();
            }
        };
    }

    public abstract T compute() throws Exception;

    public static <R> Task<R> fromCallable(Callable<R> callable) {
        return new Task<R>(null) {
            @Override
            public R compute() throws Exception {
                return callable.call();
            }
        };
    }

    /**
     * Wraps the runnable as a `Void` task and runs it through `MainThreadTask`; success is
     * ignored, and an error is rethrown on the main thread by `throwError`.
     */
    public static CancelToken runInBackground(Runnable runnable) {
        return fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        }).toMainThread().subscribe(Task::ignore, Task::throwError);
    }

    public static void throwError(Throwable e) {
        // Wraps the cause so it propagates as an unchecked exception.
        throw new IllegalStateException(e);
    }

    public static void ignore(Void aVoid) {
    }

    public static class CancellationException2 extends RuntimeException {
    }
}
