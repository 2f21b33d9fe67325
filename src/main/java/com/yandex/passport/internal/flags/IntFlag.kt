/*
 * Integer flag stored as decimal text; null or non-numeric input such as "1.5" parses to the
 * default.
 */
package com.yandex.passport.internal.flags

class IntFlag(
    key: String,
    defaultValue: Int
) : Flag<Int>(
    key = key,
    defaultValue = defaultValue,
    type = Flag.FlagType.INT
) {
    override fun parse(value: String?): Int {
        return value?.toIntOrNull() ?: defaultValue
    }

    override fun format(value: Int?): String? {
        return value?.toString()
    }
}
