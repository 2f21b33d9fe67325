/*
 * Copies an input stream into an output stream until end of stream and returns the number of bytes
 * copied.
 */
package unnamed

import android.os.Build
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(out: OutputStream): Long {
    // API 33 and above hand the copy to the platform transferTo.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return transferTo(out)
    }
    // Manual copy for platforms without InputStream.transferTo
    var total = 0L
    val buffer = ByteArray(8192)
    while (true) {
        val read = read(buffer, 0, 8192)
        if (read < 0) {
            return total
        }
        out.write(buffer, 0, read)
        total += read
    }
}
