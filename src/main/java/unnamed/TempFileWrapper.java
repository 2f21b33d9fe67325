/*
 * File-system exception for a file, an optional second file and a reason. The file must not be
 * null.
 */
package unnamed;

import java.io.File;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.Intrinsics;

public final class TempFileWrapper extends FileSystemException {
    public TempFileWrapper(File file, File other, String reason) {
        super(file, other, reason);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
