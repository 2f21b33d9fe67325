/*
 * Pull-style byte source that reads into a buffer, exposes a timeout and must be closed.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

interface ByteStreamSource : Closeable {
  @Throws(IOException::class)
  override fun close()

  @Throws(IOException::class)
  fun read(sink: Buffer2?, byteCount: Long): Long
  fun timeout(): Timeout?
}
