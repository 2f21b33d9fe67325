package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * name identifies the value, and fillBundle writes it into the bundle under that name.
 */
sealed class ApiMethod<T>(val name: String, val key: BundleKey<T>?) : KeyedArgument<T>() {

    abstract val result: T

    override val value: T
        get() = result

    abstract override fun fillBundle(bundle: Bundle): Unit
}
