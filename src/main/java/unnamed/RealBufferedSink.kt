/*
 * Wraps a Sink with an in-memory Buffer2. Each write first lands in the buffer, then
 * emitCompleteSegments forwards only the bytes in full segments and keeps a partial tail buffered.
 * emit forwards everything, flush does that and then flushes the sink, and close makes the same
 * final push before closing the sink. Apart from the buffer, the only state is the closed flag.
 * Once it is set, the direct writes, emit and flush throw IllegalStateException, while close
 * returns at once.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer

class RealBufferedSink(private val sink: Sink) : BufferedSink {

    /**
     * Set only by close, and only after both the final write and sink.close have been attempted.
     */
    private var closed = false
    /**
     * Holds bytes not yet passed to sink, and is exposed through the BufferedSink interface.
     */
    override val buffer = Buffer2()

    /**
     * Like the other writes below, this copies into buffer and then forwards complete segments,
     * returning this so calls can be chained.
     */
    @Throws(IOException::class)
    override fun write2(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write2(source, offset, byteCount)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeDecimalLong(v: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeDecimalLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun emit(): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        // Forwards the whole buffer, partial segment included, which emitCompleteSegments does
        // not. An empty buffer makes no sink call, and the sink is not flushed.
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeIntLe(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeIntLe(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeBytes(source: ByteArray): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeBytes(source)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeLong(v: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeLong(v)
        return emitCompleteSegments()
    }

    override fun close() {
        // A second close returns quietly, unlike the other methods, which throw once closed.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure wins: an error from writing the buffer is rethrown in preference
            // to one from sink.close.
            if (thrown == null) thrown = e
        }

        // Set even when either step threw, so a failed close is never attempted again.
        closed = true

        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun writeAll(source: ByteStreamSource): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads up to 8192 bytes per pass straight into buffer until source returns -1.
            // Emitting complete segments after each read stops the whole source from piling up
            // here. For example, a 20000-byte source reads 8192, 8192, 3616 and then -1, and the
            // method returns 20000.
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        // Every buffered byte goes out, not only complete segments, before the sink itself is
        // flushed.
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override val isOpen: Boolean
        get() = !closed

    @Throws(IOException::class)
    override fun emitCompleteSegments(): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        // A count of 0 means no full segment yet, so nothing is written and the bytes wait for
        // more data, emit, flush or close.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun writeLongLe(v: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeLongLe(v)
        return emitCompleteSegments()
    }

    override fun timeout(): Timeout {
        // Uses the wrapped sink's timeout, since this layer keeps none of its own.
        return sink.timeout()
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    @Throws(IOException::class)
    override fun writeUtf8(string: String): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        if (closed) throw IllegalStateException("closed")
        // Returns the count reported by buffer.write, not the number of bytes that reached sink.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    @Throws(IOException::class)
    override fun writeByteString(byteString: ByteString): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeByteString(byteString)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeUtf8Range(string, beginIndex, endIndex)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        // Takes bytes from another Buffer2 via buffer.write, then forwards complete segments. It
        // returns nothing, unlike the typed writes.
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }
}
