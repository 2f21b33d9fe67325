/*
 * String helpers for null and empty handling, non-ASCII stripping and extracting integers.
 */
package unnamed

import java.util.regex.Pattern

fun String?.orEmpty(): String {
    return this ?: ""
}

fun String?.nullIfEmpty(): String? {
    return if (this.isNullOrEmpty()) null else this
}

fun String.removeNonAscii(): String {
    val regex = "[^\\x00-\\x7F]".toRegex()
    return replace(regex, "")
}

/**
 * Pieces that don't parse as Int are dropped: "a,12,,7" split on commas gives [12, 7].
 */
fun String.findIntegers(pattern: Pattern): List<Int> {
    return split(pattern).mapNotNull {
        try {
            it.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }
}
