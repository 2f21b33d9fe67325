package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the warnings and errors the calls' loggers write (a session tracker's sink) until they
 * are reported; getLogs hands each kept line out once.
 */
public final class LogsCollector implements LogSink {
    private final List<CallLogEntry> entries = new ArrayList<>();

    @Override
    public int getLevel() {
        return Log.WARN;
    }

    @Override
    public synchronized void log(String tag, int priority, String message, Throwable throwable) {
        CallLogEntry.LogSeverity severity = priority >= Log.ERROR ? CallLogEntry.LogSeverity.ERROR
                : priority >= Log.WARN ? CallLogEntry.LogSeverity.WARNING : CallLogEntry.LogSeverity.INFO;
        entries.add(new CallLogEntry(null, new Date(), severity, tag, throwable == null ? message : message + ": " + throwable));
    }

    public synchronized List<CallLogEntry> getLogs() {
        List<CallLogEntry> logs = new ArrayList<>(entries);
        entries.clear();
        return logs;
    }
}
