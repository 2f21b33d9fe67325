/*
 * Finds the current process name by reading the first line of its /proc cmdline file, and caches
 * both the pid and the name in static fields.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessNameUtil {
    public static String processName;
    public static int cachedPid;

    public static String getProcessName() {
        // A null name means not yet found, so a failed read is retried on the next call while the
        // pid stays cached.
        if (processName == null) {
            int pid = cachedPid;
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }
            String name = null;
            if (pid > 0) {
                BufferedReader bufferedReader = null;
                try {
                    String path = "/proc/" + pid + "/cmdline";
                    // Disk reads are allowed only while the reader is opened, and the previous
                    // policy is restored even if opening fails.
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        bufferedReader = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    String line = bufferedReader.readLine();
                    // For an empty file readLine gives null, and the resulting
                    // NullPointerException is not caught by the IOException handler below.
                    com.google.common.base.Preconditions.checkNotNull(line);
                    name = line.trim();
                } catch (IOException ignored) {
                    // the name stays unknown when the cmdline file cannot be read
                } finally {
                    com.google.common.io.Closeables.closeQuietly(bufferedReader);
                }
            }
            processName = name;
        }
        return processName;
    }
}
