/*
 * Tag-bound logger that writes to Android's Log and passes each message on to a shared array of
 * LogSink delegates. The logcat switch and the delegate array are static, so changing them affects
 * every instance, while the per-instance flag silences one logger completely. The convenience
 * methods fix the priority and use the instance tag; log(int, String, String, Throwable) accepts
 * any tag.
 */
package unnamed;

import android.util.Log;

public class TaggedLogger implements LogSink {
    public final String tag;
    public final boolean logEnabled;
    public static volatile boolean printToLogcat = true;
    /**
     * Readers copy the reference once per call, so assigning a new array never changes a call
     * already under way.
     */
    public volatile static LogSink[] delegates = new LogSink[0];

    public TaggedLogger(String tag) {
        this(tag, true);
    }

    public TaggedLogger(String tag, boolean logEnabled) {
        this.tag = tag;
        this.logEnabled = logEnabled;
    }

    /** The sink's form of {@link #log(int, String, String, Throwable)}. */
    @Override
    public void log(String tag, int priority, String message, Throwable throwable) {
        log(priority, tag, message, throwable);
    }

    /** Every priority is written while logging is on. */
    @Override
    public int getLevel() {
        // When the logger is off, Integer.MAX_VALUE lies above every Android Log priority.
        return logEnabled ? Log.VERBOSE : Integer.MAX_VALUE;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        if (!logEnabled) {
            return;
        }
        if (printToLogcat) {
            // Logcat gets the stack trace appended after a newline; delegates get the bare message
            // and the throwable separately.
            Log.println(priority, tag, message + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
        }
        LogSink[] delegates = TaggedLogger.delegates;
        if (delegates.length > 0) {
            for (LogSink delegate : delegates) {
                // Null slots in the array are skipped.
                if (delegate != null) {
                    delegate.log(tag, priority, message, throwable);
                }
            }
        }
    }

    public void debug(String message) {
        log(Log.DEBUG, tag, message, null);
    }

    public void debugFormat(String message, Object... args) {
        // String.format uses the default locale, so numbers may format differently from one device
        // to another.
        log(Log.DEBUG, tag, String.format(message, args), null);
    }

    public void error(String message) {
        log(Log.ERROR, tag, message, null);
    }

    public void errorFormat(String message, Object... args) {
        log(Log.ERROR, tag, String.format(message, args), null);
    }

    public void errorThrowable(Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable without a message logs "empty message" as its text.
        log(Log.ERROR, tag, message == null ? "empty message" : message, throwable);
    }

    public void errorThrowableFormat(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, tag, String.format(message, args), throwable);
    }

    public void info(String message) {
        log(Log.INFO, tag, message, null);
    }

    public void infoFormat(String message, Object... args) {
        log(Log.INFO, tag, String.format(message, args), null);
    }

    public void warn(String message) {
        log(Log.WARN, tag, message, null);
    }

    public void warnFormat(String message, Object... args) {
        log(Log.WARN, tag, String.format(message, args), null);
    }

    public void warnThrowableFormat(Throwable throwable, String message, Object... args) {
        log(Log.WARN, tag, String.format(message, args), throwable);
    }
}
