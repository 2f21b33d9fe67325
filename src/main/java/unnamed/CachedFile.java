/*
 * Builds the co4 base from a File, an optional parent directory and an optional string, checking
 * the file argument first.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends co4 {
    // Bits 2 and 4 of the mask select null defaults for the omitted arguments.
    public CachedFile(File file, File parentDirectory, String dateFormatOrDefault, int bitmask, y63 defaultConstructorMarker) {
        this(file, (bitmask & 2) != 0 ? null : parentDirectory, (bitmask & 4) != 0 ? null : dateFormatOrDefault);
    }

    public CachedFile(File file, File parentDirectory, String dateFormatOrDefault) {
        // The check runs inside the super call because no statement may come before super(...) in
        // a constructor.
        super(checkedFile(file), parentDirectory, dateFormatOrDefault);
    }

    private static File checkedFile(File file) {
        ei6.f(file, "file");
        return file;
    }
}
