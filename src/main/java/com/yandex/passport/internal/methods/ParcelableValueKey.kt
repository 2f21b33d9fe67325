/*
 * Reads and writes one required parcelable in a Bundle. get throws IllegalStateException when the
 * entry is absent or null.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

open class ParcelableValueKey<T : Parcelable>(override val key: String, private val needApi24Workaround: Boolean = false) :
    BundleKey<T> {

    override fun get(bundle: Bundle): T {
        // When the flag is set, ClassLoaderProvider's loader is installed before unparceling so
        // the value's class can be resolved.
        if (needApi24Workaround) bundle.classLoader = ClassLoaderProvider.getClassLoader()
        return bundle.getParcelable<T>(key) ?: throw IllegalStateException("can't get required parcelable $key")
    }

    override fun put(bundle: Bundle, value: T) {
        bundle.putParcelable(key, value)
    }
}
