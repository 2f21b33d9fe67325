/*
 * Listener that forwards a task's outcome to a completion source. Success, failure and the
 * no-argument callback each go to a different completionSource method. A task given to b is not
 * handled on the calling thread; it is wrapped in a grf together with this listener and submitted
 * to the executor given at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskContinuationListener<TResult, TContinuationResult>
        implements gs8<TContinuationResult>, yr8, nr8, oah {

    public final Executor executor;
    public final ah2 listener;
    public final pih completionSource;

    @Override
    public final void a() {
        completionSource.v();
    }

    @Override
    public final void b(knc task) {
        executor.execute(new grf(this, task));
    }

    @Override
    public final void onFailure(Exception exception) {
        completionSource.t(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        completionSource.u(result);
    }

    public TaskContinuationListener(Executor executor, ah2 listener, pih completionSource) {
        this.executor = executor;
        this.listener = listener;
        this.completionSource = completionSource;
    }

    public static ah2 getListener(TaskContinuationListener taskContinuationListener) {
        return taskContinuationListener.listener;
    }

    public static pih getCompletionSource(TaskContinuationListener taskContinuationListener) {
        return taskContinuationListener.completionSource;
    }
}
