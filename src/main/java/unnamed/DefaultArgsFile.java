/*
 * File-system exception that carries a file, an optional second file and an optional reason. The
 * file is checked for null only after the superclass constructor has run. The mask constructor
 * supports Kotlin default arguments.
 */
package unnamed;

import java.io.File;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultArgsFile extends FileSystemException {
   // Bits 2 and 4 of the mask replace other and reason with null.
   public DefaultArgsFile(File file, File other, String reason, int mask, DefaultConstructorMarker marker) {
      this(file, (mask & 2) != 0 ? null : other, (mask & 4) != 0 ? null : reason);
   }

   public DefaultArgsFile(File file, File other, String reason) {
      super(file, other, reason);
      Intrinsics.checkNotNullParameter(file, "file");
   }
}
