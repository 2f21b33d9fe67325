/*
 * Throwable helpers: one attaches a suppressed exception, the other renders a full stack trace,
 * including causes, to a string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtilsKt {

    public static final void addSuppressedException(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped
        // instead of throwing.
        if (e != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception);
        }
    }

    public static final String stackTraceToString(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        // Flushes the PrintWriter so everything printed is in the StringWriter before it is read.
        printWriter.flush();
        String string = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(string, "sw.toString()");
        return string;
    }
}
