/*
 * Boolean flag stored as "1" or "0". Parse maps any other text, including null or "true", to the
 * default, and format turns null into null.
 */
package com.yandex.passport.internal.flags

class BooleanFlag(
    key: String,
    default: Boolean
) : Flag<Boolean>(
    key = key,
    defaultValue = default,
    type = Flag.FlagType.BOOLEAN
) {
    override fun parse(value: String?): Boolean {
        return when (value) {
            "1" -> true
            "0" -> false
            else -> defaultValue
        }
    }

    override fun format(value: Boolean?): String? {
        return when (value) {
            null -> null
            true -> "1"
            false -> "0"
        }
    }
}
