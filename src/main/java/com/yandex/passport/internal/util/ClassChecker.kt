/*
 * Reports whether a class loads by name, treating ClassNotFoundException as unavailable.
 */
package com.yandex.passport.internal.util

object ClassChecker {
    fun isClassAvailable(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
