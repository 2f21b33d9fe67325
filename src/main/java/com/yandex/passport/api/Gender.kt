/*
 * Maps gender codes to a gender; each constant lists the strings that stand for it, and the first
 * is its name.
 */
package com.yandex.passport.api

enum class Gender(vararg val variants: String) {
    MALE("male", "m", "1"),
    FEMALE("female", "f", "2"),
    UNKNOWN("unknown", "u", "0");

    companion object {
        /**
         * Uses an exact, case-sensitive match in declaration order: "m" gives MALE, but "M" gives
         * null.
         */
        fun fromCode(str: String): Gender? {
            for (gender: Gender in Gender.values()) {
                if (gender.variants.firstOrNull { string -> str == string } != null) {
                    return gender
                }
            }
            return null
        }
    }

    override fun toString(): String {
        return variants[0]
    }
}
