/*
 * Static front for tracing: log, flush and isTracingEnabled forward to one shared TraceBackend.
 * That backend is created as a DefaultTraceBackend on first use.
 */
package unnamed;

public class Trace2
{
    public static final TraceLogger NO_OP_LOGGER;
    public static volatile TraceBackend delegate;

    static
    {
        NO_OP_LOGGER = new NoOpTraceLogger(null);
        Trace2.delegate = null;
    }


    public static boolean isTracingEnabled()
    {
        return getDelegate().isTracing();
    }

    public static final class NoOpTraceLogger implements TraceLogger
    {
        public NoOpTraceLogger()
        {
        }

        public NoOpTraceLogger(Object marker)
        {
            this();
        }
    }

    public interface TraceLogger
    {
    }

    public interface TraceBackend
    {
        void write(String s);

        void flush();

        boolean isTracing();
    }

    public static void log(String str) {
        getDelegate().write(str);
    }

    public static void flush() {
        getDelegate().flush();
    }

    /**
     * Double-checked locking: the volatile field lets the common path skip the lock. The second
     * null check under the lock keeps two racing threads from each creating a backend.
     */
    public static TraceBackend getDelegate() {
        if (delegate == null) {
            synchronized (Trace2.class) {
                if (delegate == null) {
                    delegate = new DefaultTraceBackend();
                }
            }
        }
        return delegate;
    }
}
