/*
 * Runs each task by handing it straight to the wrapped executor, which must be non-null at
 * construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.Executor;

public class ExecutorDispatcher implements TaskRunner {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = java.util.Objects.requireNonNull(executor);
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public void remove(Runnable runnable) {
    }
}
