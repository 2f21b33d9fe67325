/*
 * Static entry points for job and coroutine-context operations. Each method forwards its arguments
 * unchanged to JobExtensions, except cancelFuture, which forwards to
 * FutureBindings.cancelOnDispose. The methods hold no state and add no checks, so results, side
 * effects and exceptions are exactly those of the delegated calls. The $default variants take an
 * int bitmask and an Object placeholder, the form Kotlin generates for calls that omit optional
 * parameters, and they pass both on untouched.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class CoroutineExtensionsKt {
    public static final CompletableJob createJob(Job job) {
        return JobExtensions.createJob(job);
    }

    /**
     * The mask i marks which optional arguments were left out; it is not read here, only passed
     * on.
     */
    public static CompletableJob createJob$default(Job job, int i, Object obj) {
        return JobExtensions.createJob$default(job, i, obj);
    }

    public static final void cancel(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobExtensions.cancel(coroutineContext, cancellationException);
    }

    public static void cancel$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobExtensions.cancel$default(coroutineContext, cancellationException, i, obj);
    }

    public static final void cancelScope(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobExtensions.cancelScope(coroutineContext, cancellationException);
    }

    public static final void cancelJob(Job job, CancellationException cancellationException) {
        JobExtensions.cancelJob(job, cancellationException);
    }

    public static void cancelScope$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobExtensions.cancelScope$default(coroutineContext, cancellationException, i, obj);
    }

    public static void cancelJob$default(Job job, CancellationException cancellationException, int i, Object obj) {
        JobExtensions.cancelJob$default(job, cancellationException, i, obj);
    }

    /**
     * This is the only method that delegates outside JobExtensions, and it hands over the
     * continuation and the future as given.
     */
    public static final void cancelFuture(ActiveContinuation<?> cancellableContinuation, Future<?> future) {
        FutureBindings.cancelOnDispose(cancellableContinuation, future);
    }

    public static final JobHandle attachChild(Job job, JobHandle jobHandle) {
        return JobExtensions.attachChild(job, jobHandle);
    }

    public static final void ensureActive(CoroutineContext coroutineContext) {
        JobExtensions.ensureActive(coroutineContext);
    }

    public static final void completeJob(Job job) {
        JobExtensions.completeJob(job);
    }

    public static final Job jobOf(CoroutineContext coroutineContext) {
        return JobExtensions.jobOf(coroutineContext);
    }

    public static final boolean isActive(CoroutineContext coroutineContext) {
        return JobExtensions.isActive(coroutineContext);
    }
}
