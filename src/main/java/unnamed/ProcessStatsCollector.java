/*
 * Gathers per-process stats on an executor thread and reports them through the handler. collect
 * reads running process pids and records how many belong to this app. It then moves pending names
 * that are now running into processCounts, and checks each counted pid, filing its stats in
 * results or sending the name back to pending. Whether or not that work throws, a message to the
 * handler then calls the reporter with the three collections and the pass start time, unless
 * cancel was called first.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessStatsCollector {
    public final CallbackHandler.Callback handlerCallback;
    /**
     * Uptime at the start of the last validation pass. It is given to the reporter as
     * sinceUptimeMillis.
     */
    public long lastUpdateTime;
    public final Context context;
    public final CallbackHandler handler;
    /**
     * Checked both before collecting and before reporting, so cancel stops whichever step is still
     * ahead.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ProcessCollectedCallback reporter;
    /**
     * Process names that are wanted but not yet matched to a running pid.
     */
    public final Set<String> pendingKeys;
    /**
     * Maps name to pid for the processes to check. Entries that fail validation move back to
     * pendingKeys.
     */
    public final Map<String, Integer> processCounts;
    public final Map<String, ProcessStats> results;
    public final StatsSink sink;

    public ProcessStatsCollector(Context context, ProcessCollectedCallback processCollectedCallback, Set<String> set, Map<String, Integer> map, StatsSink sink) {
        // Every message the handler receives, whatever its what value, goes to onFlushMessage.
        handlerCallback = message -> onFlushMessage(message);
        handler = new CallbackHandler(handlerCallback);
        this.context = context;
        this.reporter = processCollectedCallback;
        this.pendingKeys = new CompactSet<>(set);
        this.processCounts = new CompactMap<>(map.size());
        this.processCounts.putAll(map);
        this.results = new CompactMap<>();
        this.sink = sink;
    }

    public static final class Metrics {
        public static final MetricsRecorder processCountMetric = MetricsFactory.recorder("ApplicationProcessCount", 49);
    }

    /**
     * Kept as its own method so a subclass can return a different ProcessInfo.
     */
    public ProcessInfo createProcessInfo(int pid) {
        return new ProcessInfo(pid);
    }

    public void cancel() {
        this.cancelled.set(true);
    }

    // Counts the processes that belong to this application, including ones named "<package>:<suffix>".
    public final void countOwnProcesses(Map<String, Integer> map) {
        int size = 0;
        String packageName = this.context.getPackageName();
        // The colon stops another package that merely starts with the same text from counting. For
        // example, "pkg2" does not match "pkg:".
        String str = packageName + ":";
        for (String key : map.keySet()) {
            if (key.equals(packageName) || key.startsWith(str)) {
                size++;
            }
        }
        Metrics.processCountMetric.recordCount(size);
    }

    /**
     * Keeps only entries whose pid is still valid and still carries the same process name. A pid
     * reused by a different process fails the name check and its key returns to pending.
     */
    public final void collectValidProcesses() {
        this.lastUpdateTime = getUptimeMillis();
        Iterator<Map.Entry<String, Integer>> it = this.processCounts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> next = it.next();
            String key = next.getKey();
            ProcessInfo processInfo = createProcessInfo(next.getValue().intValue());
            if (!processInfo.isValid() || !key.equals(processInfo.getProcessName())) {
                this.pendingKeys.add(key);
                // Removal goes through the iterator so the map can change during the loop.
                it.remove();
            } else {
                this.results.put(key, processInfo.getStats());
            }
        }
    }

    public Map<String, Integer> getRunningProcesses() {
        return ProcessPidMap.getRunningProcessPids(this.context);
    }

    /**
     * countOwnProcesses records its metric on every call, even when nothing is pending.
     */
    public void updatePendingKeys() {
        Map<String, Integer> runningProcesses = getRunningProcesses();
        countOwnProcesses(runningProcesses);
        boolean isEmpty = this.pendingKeys.isEmpty();
        if (!isEmpty) {
            for (Map.Entry<String, Integer> entry : runningProcesses.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                // Only pending names are moved. Running processes that were not asked for are
                // ignored.
                if (this.pendingKeys.contains(key)) {
                    this.pendingKeys.remove(key);
                    this.processCounts.put(key, value);
                }
            }
        }
    }

    /**
     * Pending names found running are added first, so they are validated in the same pass.
     */
    public final void refreshAll() {
        updatePendingKeys();
        collectValidProcesses();
    }

    public void scheduleOn(Executor executor) {
        // Runs collect on the given executor instead of the calling thread.
        executor.execute(this::collect);
    }

    public void collect() {
        if (this.cancelled.get()) {
            return;
        }
        try {
            // Priority 10 matches Android's background thread priority, below the default of 0.
            android.os.Process.setThreadPriority(10);
            refreshAll();
            Binder.flushPendingCommands();
        } finally {
            // Placed in finally so the reporter still runs after a failed pass, with whatever was
            // collected.
            this.handler.sendEmptyMessage(0);
        }
    }

    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public final void onFlushMessage(Message msg) {
        if (this.cancelled.get()) {
            return;
        }
        this.reporter.onProcessesCollected(this.pendingKeys, this.processCounts, this.results, this.lastUpdateTime, this.sink);
    }

    public interface ProcessCollectedCallback {
        void onProcessesCollected(Set<String> pendingProcesses, Map<String, Integer> allProcessCounts, Map<String, ProcessStats> result, long sinceUptimeMillis, StatsSink sink);
    }
}
