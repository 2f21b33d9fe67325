/*
 * Closes a Closeable and swallows IOException; other exceptions still reach the caller.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: IOException) {
        // do nothing
    }
}
