/*
 * Stores a list of parcelables in a Bundle as an ArrayList and reads it back, optionally setting
 * ClassLoaderProvider's loader first. A missing list makes get throw IllegalStateException.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

open class ParcelableListKey<T : Parcelable>(override val key: String, private val useCustomClassLoader: Boolean = false) :
    BundleKey<List<T>> {

    override fun get(bundle: Bundle): List<T> {
        // The loader has to be set before reading, because the bundle uses it to unparcel the list
        // items.
        if (useCustomClassLoader) bundle.classLoader = ClassLoaderProvider.getClassLoader()
        return bundle.getParcelableArrayList<T>(key)
            ?: throw IllegalStateException("can't get required parcelable array list $key")
    }

    override fun put(bundle: Bundle, value: List<T>) {
        // putParcelableArrayList takes an ArrayList, so the list is copied into one; an empty list
        // is stored as empty.
        bundle.putParcelableArrayList(key, ArrayList(value))
    }
}
