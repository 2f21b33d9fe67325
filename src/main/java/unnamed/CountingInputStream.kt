/*
 * Wraps another InputStream and forwards reads, skip and close to it. available() reports a fixed
 * large count until any read returns -1 (end of stream), and 0 from then on.
 */
package unnamed

import java.io.InputStream

class CountingInputStream(
    val delegate: InputStream
) :
    InputStream() {
    var remaining = 1073741824

    override fun read(): Int = onBytesRead(delegate.read())
    override fun skip(n: Long): Long = delegate.skip(n)
    override fun read(b: ByteArray): Int = onBytesRead(delegate.read(b))
    override fun read(b: ByteArray, off: Int, len: Int): Int = onBytesRead(delegate.read(b, off, len))
    override fun available(): Int = remaining
    override fun close() = delegate.close()

    fun onBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) {
            remaining = 0
        }
        return bytesRead
    }
}
