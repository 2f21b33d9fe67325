/*
 * Nullable string key: get returns null when the entry is missing, and put may store a null value.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class StringKey(override val key: String) : BundleKey<String?> {
    override fun get(bundle: Bundle): String? {
        return bundle.getString(key, null)
    }

    override fun put(bundle: Bundle, value: String?) {
        bundle.putString(key, value)
    }
}
