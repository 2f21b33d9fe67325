package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * name identifies the method, and fillBundle writes the method's arguments into the bundle.
 */
sealed class ApiMethod<T>(val name: String) {

    abstract fun getResult(): T

    abstract fun fillBundle(bundle: Bundle): Unit
}
