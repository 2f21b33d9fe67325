/*
 * Maps each running app process name to its pid through ActivityManager, returning an empty map
 * when the system process has died.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.DeadSystemException;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

public class ProcessPidMap {
    public static Map<String, Integer> getRunningProcessPids(Context context) {
        Map<String, Integer> pids = new ArrayMap<>();
        List<ActivityManager.RunningAppProcessInfo> running = null;
        try {
            running = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        } catch (RuntimeException e) {
            // On API 24 and later, a RuntimeException caused by DeadSystemException yields the
            // empty map; any other exception is rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && e.getCause() instanceof DeadSystemException) {
                return pids;
            } else {
                throw e;
            }
        }
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo process : running) {
                // Entries with pid 0 are skipped. If two processes share a name, the later one in
                // the list overwrites the earlier.
                if (process.pid == 0) {
                    continue;
                }
                pids.put(process.processName, process.pid);
            }
        }
        return pids;
    }
}
