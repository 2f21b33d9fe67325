/*
 * Stores an enum in a Bundle as its ordinal int. It reads the value back by matching that ordinal
 * against the class's constants, and throws when none matches.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import kotlin.reflect.KClass

open class EnumKey<T : Enum<T>>(override val key: String, private val eClass: KClass<T>) : BundleKey<T> {
    override fun get(bundle: Bundle): T {
        // getInt yields 0 for a missing key, so an absent entry reads as the first constant
        // instead of failing.
        val ordinal = bundle.getInt(key)
        var result: T? = null
        val enumConstants = eClass.java.enumConstants
        if (enumConstants != null) {
            for (value in enumConstants) {
                if (value.ordinal == ordinal) {
                    result = value
                    break
                }
            }
        }
        if (result == null) {
            throw java.lang.IllegalStateException("can't get required enum $key")
        }

        return result
    }

    override fun put(bundle: Bundle, value: T) {
        // The ordinal depends on declaration order, so the writer and reader must share the same
        // constant order.
        bundle.putInt(key, value.ordinal)
    }
}
