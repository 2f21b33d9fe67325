package unnamed;

import java.io.File;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultArgsFile extends FileSystemException {
   // Bits 2 and 4 of the mask replace file1 and string with null.
   public DefaultArgsFile(File file, File file1, String string, int mask, DefaultConstructorMarker marker) {
      this(file, (mask & 2) != 0 ? null : file1, (mask & 4) != 0 ? null : string);
   }

   public DefaultArgsFile(File file, File file1, String string) {
      super(file, file1, string);
      Intrinsics.checkNotNullParameter(file, "file");
   }
}
