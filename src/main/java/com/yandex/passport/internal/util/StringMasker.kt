package com.yandex.passport.internal.util

object StringMasker {
    // Keeps the first half of the value and replaces the rest with '*'.
    @JvmStatic
    fun maskHalf(value: String?): String? {
        if (value == null) return null
        val result = StringBuilder()
        // For odd lengths the middle character is masked: "abcde" gives "ab***".
        result.append(value.substring(0, value.length / 2))
        repeat(value.length - result.length) { result.append('*') }
        return result.toString()
    }
}
