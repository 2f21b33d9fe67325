package app.encoding

/**
 * Percent-encodes a value for a click event: letters, digits, '_', '.', '-' stay; every other character is
 * written as the %XX of its UTF-8 bytes.
 */
object ValueEncoder {
    private const val HEX = "0123456789ABCDEF"

    @JvmStatic
    fun encode(value: String): String {
        val out = StringBuilder(value.length)
        for (byte in value.toByteArray(Charsets.UTF_8)) {
            val c = byte.toInt() and 0xFF
            val ch = c.toChar()
            if (c < 0x80 && (ch.isLetterOrDigit() || ch == '_' || ch == '.' || ch == '-')) {
                out.append(ch)
            } else {
                out.append('%').append(HEX[c shr 4]).append(HEX[c and 0x0F])
            }
        }
        return out.toString()
    }
}
