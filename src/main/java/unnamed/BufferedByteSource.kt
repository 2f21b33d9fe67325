/*
 * Declares a buffered byte-reading contract that extends both ByteStreamSource and java.nio's
 * ReadableByteChannel, so one object serves stream-style and channel reads. Every read method
 * carries @Throws(IOException::class), which makes Java callers handle IOException; buffer,
 * inputStream and peek are the only members without it.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedByteSource : ByteStreamSource, ReadableByteChannel {
    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): kq0

    @Throws(IOException::class)
    fun indexOfElement(targetBytes: kq0): Long

    /**
     * Reports the outcome as a Boolean, while require returns nothing and can signal a shortfall
     * only by throwing.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun readUtf8CodePoint(): Int

    /**
     * Nullable result, so callers must handle a missing line.
     */
    @Throws(IOException::class)
    fun readUtf8Line(): String?

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readUtf8All(): String

    /**
     * Unlike readByteArray, this count-limited variant may return null.
     */
    @Throws(IOException::class)
    fun readByteArrayOf(byteCount: Long): ByteArray?

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun indexOf(bytes: kq0): Long

    @Throws(IOException::class)
    fun select(options: xv8): Int

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    fun buffer(): Buffer2

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun readLongLe(): Long

    /**
     * Takes a limit and, unlike readUtf8Line, returns a non-null String.
     */
    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    @Throws(IOException::class)
    fun readAll(sink: rlb): Long

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun require(byteCount: Long)

    /**
     * Returns another BufferedByteSource, not a plain stream.
     */
    fun peek(): BufferedByteSource

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readInto(sink: Buffer2, byteCount: Long)

}
