/*
 * Enum flag stored as the decimal text of the constant's ordinal, and parsed back by index into
 * the given values array.
 */
package com.yandex.passport.internal.flags

class EnumFlag<T : Enum<T>>(
    key: String,
    defaultValue: T,
    private val values: Array<T>
) : Flag<T>(key, defaultValue, Flag.FlagType.ENUM) {

    override fun parse(value: String?): T {
        return value?.toIntOrNull()?.let {
            // Out-of-range or non-numeric text falls back to the default: with three values, "1"
            // yields values[1] and "3" yields the default.
            if (it >= 0 && it < values.size) {
                values[it]
            } else {
                null
            }
        } ?: defaultValue
    }

    override fun format(value: T?): String? {
        return value?.ordinal?.toString()
    }
}
