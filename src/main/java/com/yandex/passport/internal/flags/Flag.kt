/*
 * Typed flag with a key, a default and a type tag; parse and format convert between the value and
 * its stored string.
 */
package com.yandex.passport.internal.flags

sealed class Flag<T : Any>(val key: String, val defaultValue: T, val type: FlagType) {
    abstract fun parse(value: String?): T
    abstract fun format(value: T?): String?

    fun toPair(value: T): Pair<String, String?> {
        return key to format(value)
    }

    enum class FlagType {
        BOOLEAN,
        INT,
        STRING,
        ENUM,
        JSON_ARRAY
    }
}
