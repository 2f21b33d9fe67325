/*
 * Percent-encodes a string in form style. Letters, digits, underscore and dot pass through
 * unchanged, and spaces become plus signs. Each run of other characters is turned into UTF-8 bytes
 * and written as %XX with upper-case hex. Encoding a whole run at once keeps surrogate pairs
 * together, so an emoji yields all four of its UTF-8 bytes.
 */
package unnamed

import kotlin.text.Charsets

internal object PercentEncoder {
    fun encode(source: String) = buildString(source.length) {
        val encodeSequence = mutableListOf<Char>()

        var i = 0
        while (i < source.length) {
            if (source[i].needsEncoding()) {
                // Moves i past the whole run; for "é" the run's UTF-8 bytes C3 A9 produce
                // "%C3%A9".
                i = collectEncodeSequence(source, i, encodeSequence)

                String(encodeSequence.toCharArray())
                    .toByteArray(Charsets.UTF_8)
                    .forEach { byte ->
                        val hexValue = byte.toInt()

                        // Bytes above 0x7F become negative ints, but shr 4 and 0xF still keep only
                        // bits 4 to 7, so -61 (0xC3) gives 0xC.
                        val firstDigitValue = hexValue shr 4 and 0xF
                        val firstDigit = toHexDigit(firstDigitValue)

                        val secondDigitValue = hexValue and 0xF
                        val secondDigit = toHexDigit(secondDigitValue)

                        append('%')
                        append(firstDigit)
                        append(secondDigit)
                    }

                // Emptied so the shared list starts fresh for the next run.
                encodeSequence.clear()
            } else {
                append(source[i].spaceToPlus())
                i += 1
            }
        }
    }

    fun collectEncodeSequence(source: String, start: Int, encodeSequence: MutableList<Char>): Int {
        var index = start
        while (index < source.length && source[index].needsEncoding()) {
            encodeSequence.add(source[index])

            // Keep a surrogate pair together in one sequence
            if (Character.isHighSurrogate(source[index])) {
                val next = index + 1
                if (next < source.length && Character.isLowSurrogate(source[next])) {
                    encodeSequence.add(source[next])
                    index = next
                }
            }

            index += 1
        }

        return index
    }

    // Letters are shifted to upper case
    fun toHexDigit(digit: Int) = (if (digit < 10) '0' + digit else 'a' + digit - 10).let {
        if (it.isLetter()) {
            // Subtracting 32 turns ASCII a-f into A-F, so 11 gives 'b' and then 'B'.
            it - 32
        } else {
            it
        }
    }

    fun Char.spaceToPlus() = if (this == ' ') '+' else this

    fun Char.needsEncoding() = when (this) {
        in 'a'..'z',
        in 'A'..'Z',
        in '0'..'9',
        ' ',
        '_',
        '.'
        -> false
        else -> true
    }
}
