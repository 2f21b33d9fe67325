package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * Optional parcelable. A null value is never written, so an absent key stands for null.
 */
open class ParcelableKey<T: Parcelable>(override val key: String, private val useLibraryClassLoader: Boolean = false) : BundleKey<T?> {
    // Returns null only when the key is absent; a present key with no parcelable is an error
    override fun get(bundle: Bundle): T? {
        // The bundle's class loader is set before reading, so library parcelable classes resolve.
        if (useLibraryClassLoader) bundle.classLoader = ClassLoaderProvider.getClassLoader()
        var result: T? = null
        if (bundle.containsKey(key)) {
            result = bundle.getParcelable<T>(key) ?: throw IllegalStateException("can't get required parcelable $key")
        }
        return result
    }

    override fun put(bundle: Bundle, value: T?) {
        // Null writes nothing, which leaves any earlier value under this key in place.
        if (value != null) bundle.putParcelable(key, value)
    }
}
