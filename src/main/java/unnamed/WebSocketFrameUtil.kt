package unnamed

import kotlin.experimental.xor

/**
 * Close code checks and masking of frame data.
 */
internal object WebSocketFrameUtil {

    /**
     * Verify that a given code is within valid bounds.
     *
     * @param code the code to check
     * @return null if valid or an error description if invalid
     */
    fun validateCloseCode(code: Int): String? {
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): $code"
        } else if (code in 1004..1006 || code in 1015..2999) {
            return "Code $code is reserved and may not be used."
        }
        return null
    }

    /**
     * Require that a given code has valid bounds, otherwise throws.
     *
     * @param code the code to check
     * @throws IllegalArgumentException if the close code is invalid
     */
    fun requireValidCloseCode(code: Int) {
        val error = validateCloseCode(code)
        if (error != null) {
            throw IllegalArgumentException(error)
        }
    }

    /**
     * XOR the data of this [cursor] with the repeating [key].
     *
     * @param cursor cursor to the data to process
     * @param key the key used for masking
     */
    fun applyMask(cursor: Buffer2.Cursor, key: ByteArray) {
        val keyLength = key.size
        // keyIndex carries across segments, so masking continues where the last segment stopped.
        // It starts at 0 on every call.
        var keyIndex = 0
        do {
            val dataBuffer = cursor.data
            var pointer = cursor.start
            val limit = cursor.end
            if (dataBuffer != null) {
                while (pointer < limit) {
                    // With a 4-byte key, the 6th byte uses key[1]. An empty key throws
                    // ArithmeticException once any data is present.
                    keyIndex %= keyLength
                    dataBuffer[pointer] = (dataBuffer[pointer] xor key[keyIndex])
                    pointer++
                    keyIndex++
                }
            }

            // -1 means no more segments. Segments with null data are skipped.
            val res = cursor.next()
            if (res == -1) break
        } while (true)
    }
}
