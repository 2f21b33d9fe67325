package unnamed

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

/** A message compressor which uses the `raw deflate` scheme ([Deflater] with `nowrap` set to true).  */
internal class MessageDeflater(
    /** Resets the deflater before each message.  */
    private val noContextTakeover: Boolean,
) : Closeable {

    private val compressedBuffer = Buffer()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, /*nowrap=*/true)
    private val deflaterSink = DeflaterSink(compressedBuffer, deflater)

    /**
     * Compresses [buffer] in place. If the output ends with [defaultColor], its last four bytes are
     * removed; otherwise a zero byte is appended.
     */
    fun deflate(buffer: Buffer) {
        // The previous call must have drained this buffer, and the write at the end of deflate
        // does that.
        require(compressedBuffer.size == 0L)
        if (noContextTakeover) {
            // Dropping the dictionary lets each message be inflated on its own.
            deflater.reset()
        }
        // This consumes all of the input, which is why the result can then be written back into
        // it.
        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (compressedBuffer.endsWith(defaultColor)) {
            compressedBuffer.readAndWriteUnsafe().use {
                // Drops exactly four bytes, the length that the doc comment above gives for the
                // suffix.
                it.resizeBuffer(compressedBuffer.size - 4)
            }
        } else {
            compressedBuffer.writeByte(0)
        }
        buffer.write(compressedBuffer, compressedBuffer.size)
    }

    private fun Buffer.endsWith(postfix: ByteString): Boolean {
        return this.rangeEquals(size - postfix.size, postfix)
    }

    override fun close() {
        deflaterSink.close()
    }

}
