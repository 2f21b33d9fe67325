package com.yandex.passport.legacy.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Wrapper over {@link Task} which always calls consumers and/or error handlers on main applications thread.
 */
public class MainThreadTask<T> extends com.yandex.passport.legacy.tasks.Task<T> {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final com.yandex.passport.legacy.tasks.Task<T> task;
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public MainThreadTask(com.yandex.passport.legacy.tasks.Task<T> task) {
        // It's required only for cancellation
        super(task);
        this.task = task;
    }

    public static void handleThrowable(Throwable tr) {
        rethrowIfFatal(tr);
    }

    public static void rethrowIfFatal(Throwable tr) {
        if (tr instanceof VirtualMachineError)
            throw (VirtualMachineError) tr;
        if (tr instanceof ThreadDeath)
            throw (ThreadDeath) tr;
        if (tr instanceof LinkageError)
            throw (LinkageError) tr;
    }

    @Override
    public T compute() throws Exception {
        return task.compute();
    }

    /**
     * Runs the task on a background thread and delivers its result or error on the main thread
     * unless the returned token has been cancelled.
     * @param onSuccess successful result consumer.
     * @param onError unexpected error consumer.
     */
    public CancelToken subscribe(Consumer<T> onSuccess, Consumer<Throwable> onError) {
        FutureCancelToken token = new FutureCancelToken();
        token.task = this;
        token.future = runAsync(
            result -> getHandler(this).post(() -> {
                if (!token.isCancelled()) {
                    onSuccess.accept(result);
                }
            }),
            exception -> getHandler(this).post(() -> {
                if (!token.isCancelled()) {
                    onError.accept(exception);
                }
            }),
            () -> {
                checkCancelled();
                return compute();
            });
        return token;
    }

    public final Future<?> runAsync(
        final Consumer<T> onSuccess,
        final Consumer<Throwable> onError,
        final Callable<T> callable
    ) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    T value = callable.call();
                    onSuccess.accept(value);
                } catch (Throwable tr ) {
                    handleThrowable(tr);
                    onError.accept(tr) ;
                }
            }
        });
    }

    public static Handler getHandler(MainThreadTask task) {
        return task.handler;
    }

}
