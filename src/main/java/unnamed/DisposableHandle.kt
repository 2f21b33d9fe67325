/*
 * Declares a Closeable handle type whose implementers must supply close.
 */
package unnamed

import java.io.Closeable

interface DisposableHandle : Closeable {
    override fun close()
}
