package unnamed;

import java.io.File;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.Intrinsics;

public final class TempFileWrapper extends FileSystemException {
    public TempFileWrapper(File file, File file1, String string) {
        super(file, file1, string);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
