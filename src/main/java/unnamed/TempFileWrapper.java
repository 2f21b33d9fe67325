package unnamed;

import java.io.File;

public final class TempFileWrapper extends co4 {
    public TempFileWrapper(File file, File file1, String string) {
        super(file, file1, string);
        Intrinsics.f(file, "file");
    }
}
