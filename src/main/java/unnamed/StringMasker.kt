/*
 * Keeps the first half of a string and stars the rest, so abcde becomes ab*** and null stays null.
 */
package unnamed

internal object StringMasker {
    @JvmStatic
    fun maskHalf(value: String?): String? {
        if (value == null) return null
        val sb = StringBuilder()
        sb.append(value.substring(0, value.length / 2))
        for (i in 0 until value.length - sb.length) {
            sb.append('*')
        }
        return sb.toString()
    }
}
