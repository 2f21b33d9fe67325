/*
 * Declares a buffered byte sink that is also a Sink and a WritableByteChannel. Its write-style
 * methods return a BufferedSink so calls can be chained, and every method except d may throw
 * IOException.
 */
package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

interface BufferedSink : Sink, WritableByteChannel {

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    fun C2(v: Long): BufferedSink

    @Throws(IOException::class)
    fun J1(s: Int): BufferedSink

    @Throws(IOException::class)
    fun S(): BufferedSink

    @Throws(IOException::class)
    fun T1(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    fun X(i: Int): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    fun Y(v: Long): BufferedSink

    fun d(): Buffer

    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    /**
     * Redeclares the inherited flush so that Java callers see its IOException.
     */
    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun k0(): BufferedSink

    @Throws(IOException::class)
    fun q1(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedSink

    /**
     * Encodes only the characters between beginIndex and endIndex as UTF-8.
     */
    @Throws(IOException::class)
    fun writeUtf8(
        string: String,
        beginIndex: Int,
        endIndex: Int
    ): BufferedSink
}
