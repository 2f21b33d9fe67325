package unnamed

import java.io.Closeable
import java.io.EOFException
import java.nio.charset.StandardCharsets
import okio.BufferedSink

/**
 * Binary body of the subscribe socket's frames (after the one-byte packet type): a header of an
 * opcode byte and a flags byte, big-endian ints and shorts, and strings as an int byte length
 * (-1 for null) followed by UTF-8 bytes. A response carries a reserved int after its header.
 */
object WebSocketFrames {
    const val HEADER_SIZE = 2
    const val RESERVED_SIZE = 4

    @JvmStatic
    fun reader(bytes: ByteArray, offset: Int, length: Int) = Reader(bytes, offset, offset + length)

    @JvmStatic
    fun writer(sink: BufferedSink) = Writer(sink)

    class Reader internal constructor(private val bytes: ByteArray, private val start: Int, private val end: Int) {
        private var pos = start

        /** Bytes read so far, counted from the offset the reader was made with. */
        fun position(): Long = (pos - start).toLong()

        fun skipHeader() = skip(HEADER_SIZE)

        fun skipReserved() = skip(RESERVED_SIZE)

        fun readShort(): Short {
            require(2)
            val value = ((bytes[pos].toInt() and 0xff) shl 8) or (bytes[pos + 1].toInt() and 0xff)
            pos += 2
            return value.toShort()
        }

        fun readInt(): Int {
            require(4)
            var value = 0
            for (i in 0 until 4) {
                value = (value shl 8) or (bytes[pos + i].toInt() and 0xff)
            }
            pos += 4
            return value
        }

        fun readString(): String? {
            val length = readInt()
            if (length < 0) return null
            require(length)
            val value = String(bytes, pos, length, StandardCharsets.UTF_8)
            pos += length
            return value
        }

        private fun skip(count: Int) {
            require(count)
            pos += count
        }

        private fun require(count: Int) {
            if (end - pos < count) throw EOFException("frame ends after ${position()} bytes, $count more wanted")
        }
    }

    class Writer internal constructor(private val sink: BufferedSink) : Closeable {
        fun writeOpcode(opcode: Int) {
            sink.writeByte(opcode)
        }

        fun writeFlags(flags: Byte) {
            sink.writeByte(flags.toInt())
        }

        fun writeReserved() {
            sink.writeInt(0)
        }

        fun writeShort(value: Int) {
            sink.writeShort(value)
        }

        fun writeInt(value: Int) {
            sink.writeInt(value)
        }

        fun writeString(value: String?) {
            if (value == null) {
                sink.writeInt(-1)
                return
            }
            val bytes = value.toByteArray(StandardCharsets.UTF_8)
            sink.writeInt(bytes.size)
            sink.write(bytes)
        }

        /** Flushes what was written into the sink; the sink itself stays open. */
        override fun close() {
            sink.flush()
        }
    }
}
