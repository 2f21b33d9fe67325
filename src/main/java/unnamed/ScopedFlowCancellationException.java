/*
 * A CancellationException with a fixed message that captures its stack trace only when i13.c()
 * returns true. Otherwise the trace is set to an empty array, which skips the cost of filling it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScopedFlowCancellationException extends CancellationException {
    @Override
    public Throwable fillInStackTrace() {
        if (i13.c()) {
            return super.fillInStackTrace();
        }
        // Installs an empty trace instead of walking the stack, and returns this exception as the
        // result.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public ScopedFlowCancellationException() {
        super("Child of the scoped flow was cancelled");
    }
}
