/*
 * Closeable handle exposing a Config and a BufferedByteSource. Its private constructor permits
 * only nested subclasses.
 */
package unnamed

import java.io.Closeable

abstract class ResourceHandle private constructor() : Closeable {
    abstract val config: Config
    abstract val storage: BufferedByteSource

    abstract class Config
}
