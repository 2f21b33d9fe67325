package com.yandex.passport.internal.util

/**
 * Class.forName also runs static initialization; only ClassNotFoundException counts as
 * unavailable.
 */
fun isClassAvailable(className: String): Boolean {
    return try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
