/*
 * Scans lines from a Reader for the first one matching "VmSwap: <digits> kB" and converts that
 * figure to bytes. It returns 0 when no line matches or when reading fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcVmSwapReader {
    /**
     * Anchored at both ends, so the whole line must be "VmSwap:", then at least one whitespace
     * character, then digits, then " kB". Example: "VmSwap:      2048 kB" captures 2048.
     */
    public static final Pattern vmSwapPattern = Pattern.compile("^VmSwap:\\s+([0-9]+) kB$");

    // Returns the VmSwap value in bytes, or 0 when it is missing or unreadable.
    public static long readVmSwapBytes(Reader source) {
        try {
            BufferedReader reader = new BufferedReader(source);
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        // End of input with no match gives 0, the same as a read failure.
                        return 0L;
                    }
                    Matcher matcher = vmSwapPattern.matcher(line);
                    if (matcher.find()) {
                        // The first matching line wins. 2048 kB becomes 2048 * 1024 = 2097152
                        // bytes. A digit string too long for a long makes parseLong throw, and the
                        // catch below turns that into 0.
                        return Long.parseLong(matcher.group(1)) * 1024;
                    }
                }
            } finally {
                // Closing the BufferedReader also closes the Reader passed in, so the caller's
                // source is closed here. An exception from close replaces any pending return value
                // with the 0 from the catch.
                reader.close();
            }
        } catch (Exception unused) {
            return 0L;
        }
    }
}
