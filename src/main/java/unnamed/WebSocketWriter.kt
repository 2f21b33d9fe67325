/*
 * Writes WebSocket frames to a buffered sink. Ping, pong and close go out as control frames, and
 * messages may be compressed with per-message deflate. Client writers mask every payload with a
 * fresh random 4-byte key, reusing one key array and one cursor. After writeClose, any further
 * write throws IOException, and close only releases the deflater.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.Random

internal class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: BufferedSink,
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long
) : Closeable {
    private val sinkBuffer: Buffer = sink.buffer
    private val messageBuffer = Buffer()
    private var messageDeflater: MessageDeflater? = null

    private var closed = false

    /**
     * These exist only for clients, and the later !! uses rely on being reached only when isClient
     * is true.
     */
    private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null
    private val maskCursor: Buffer.Cursor? = if (isClient) Buffer.Cursor() else null

    @Throws(IOException::class)
    fun writePing(payload: ByteString) {
        // Opcodes follow the WebSocket protocol: 9 for ping, 10 for pong and 8 for close.
        writeControlFrame(9, payload)
    }

    @Throws(IOException::class)
    fun writePong(payload: ByteString) {
        writeControlFrame(10, payload)
    }

    @Throws(IOException::class)
    fun writeClose(code: Int, reason: ByteString?) {
        var payload = ByteString.EMPTY
        // With no code and no reason, the payload is empty. Otherwise it is a 2-byte code followed
        // by the reason bytes, so a reason with code 0 writes a zero code.
        if (code != 0 || reason != null) {
            if (code != 0)
                WebSocketProtocol.requireValidCloseCode(code)

            val buffer = Buffer()
            buffer.writeShort(code)
            if (reason != null)
                buffer.write(reason)
            payload = buffer.readByteString()
        }

        // closed is set even when the write fails, so no frame can follow a close attempt.
        try {
            writeControlFrame(8, payload)
        } finally {
            closed = true
        }
    }

    @Throws(IOException::class)
    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed)
            throw IOException("closed")

        val length = payload.size
        // Control frames use only the 7-bit length field, which caps their payload at 125 bytes.
        if (length > 125)
            throw IllegalArgumentException("Payload size must be less than or equal to 125")

        // 0x80 is the FIN bit, so a ping starts with 0x89.
        sinkBuffer.writeByte(0x80 or opcode)

        if (isClient) {
            // The high bit of the length byte marks the payload as masked.
            sinkBuffer.writeByte(0x80 or length)
            val key = maskKey!!
            random.nextBytes(key)
            sinkBuffer.write(key)
            if (length > 0) {
                // The payload is appended after any bytes already buffered. The cursor seeks to
                // its start offset so that only the new bytes are masked in place.
                val start = sinkBuffer.size
                sinkBuffer.write(payload)
                val cursor = maskCursor!!
                sinkBuffer.readAndWriteUnsafe(cursor)
                cursor.seek(start)
                WebSocketProtocol.toggleMask(cursor, key)
                cursor.close()
            }
        } else {
            sinkBuffer.writeByte(length)
            sinkBuffer.write(payload)
        }

        sink.flush()
    }

    @Throws(IOException::class)
    fun writeMessageFrame(opcode: Int, data: ByteString) {
        if (closed)
            throw IOException("closed")

        // The payload is staged here so it can be deflated and masked in place before it is copied
        // to the sink.
        messageBuffer.write(data)

        var flag = 0
        var finalFlags = 0x80 or opcode
        // Only payloads of at least minimumDeflateSize bytes are compressed, by one lazily created
        // deflater. 0x40 sets the RSV1 bit that marks a compressed message.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            var deflater = messageDeflater
            if (deflater == null) {
                deflater = MessageDeflater(noContextTakeover)
                messageDeflater = deflater
            }
            deflater.deflate(messageBuffer)
            finalFlags = finalFlags or 0x40
        }

        // Write the opcode and flags.
        sinkBuffer.writeByte(finalFlags)

        // Write the length.
        val length = messageBuffer.size
        flag = if (isClient) {
            0x80
        } else {
            0x00
        }
        when {
            // The length is measured after deflation. 300 bytes writes 0x7e then 0x012c, and 70000
            // bytes writes 0x7f and an 8-byte length. A client adds 0x80 to the first byte.
            length <= 125L -> sinkBuffer.writeByte(length.toInt() or flag)
            length <= 65535L -> {
                sinkBuffer.writeByte(0x7e or flag)
                sinkBuffer.writeShort(length.toInt())
            }
            else -> {
                sinkBuffer.writeByte(0x7f or flag)
                sinkBuffer.writeLong(length)
            }
        }

        // Write the mask key and mask the payload.
        if (isClient) {
            val key = maskKey!!
            random.nextBytes(key)
            sinkBuffer.write(key)
            if (length > 0L) {
                val cursor = maskCursor!!
                messageBuffer.readAndWriteUnsafe(cursor)
                // Seeking to 0 is correct here because messageBuffer holds only this message's
                // payload.
                cursor.seek(0L)
                WebSocketProtocol.toggleMask(cursor, key)
                cursor.close()
            }
        }

        // Write the data payload and emit
        sinkBuffer.write(messageBuffer, length)
        // Message frames call emit, while control frames call flush.
        sink.emit()
    }

    @Throws(IOException::class)
    override fun close() {
        messageDeflater?.close()
    }
}
