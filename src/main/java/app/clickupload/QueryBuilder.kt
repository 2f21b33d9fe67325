/*
 * Builds a comma-separated key=value query that stays within a length budget shared with the
 * event's own fields, encoding values with ValueEncoder and cutting them to fit.
 */
package app.clickupload

import app.encoding.ValueEncoder

internal class QueryBuilder(event: Map<String, String>, maxLength: Int) {

    private val builder: StringBuilder = StringBuilder()
    private var remaining: Int

    init {
        // Each event entry costs key, '=', value and one separator; maxLength 100 with {a=bc}
        // leaves 96.
        remaining = maxLength

        for ((key, value) in event) {
            remaining -= key.length + 1 + value.length
        }
    }

    fun addParam(key: String, value: String) {
        // Budget left after the separator and "key="
        var left = remaining
        if (builder.isNotEmpty()) {
            left -= 1
        }
        left -= key.length + 1

        // With no room left for any value the parameter is dropped silently.
        if (left <= 0) {
            return
        }

        // The value is cut to at most 1000 characters even when more budget remains.
        val encodedValue: String = truncate(ValueEncoder.encode(value), left.coerceAtMost(1000))
        remaining = left - encodedValue.length

        if (builder.isNotEmpty()) {
            builder.append(',')
        }
        builder.append(key).append('=').append(encodedValue)
    }

    override fun toString(): String {
        return builder.toString()
    }

    companion object {
        // Cuts to maxLength without splitting a trailing %XX escape
        fun truncate(encoded: String, maxLength: Int): String {
            if (maxLength >= 0 && encoded.length > maxLength) {
                var cutAt: Int = maxLength
                val prevIndex = cutAt - 2
                if (prevIndex >= 0 && encoded[prevIndex] == '%') {
                    cutAt = prevIndex
                } else {
                    val lastIndex = cutAt - 1
                    if (lastIndex >= 0 && encoded[lastIndex] == '%') {
                        cutAt = lastIndex
                    }
                }
                return encoded.substring(0, cutAt)
            }
            return encoded
        }
    }
}
