/*
 * Reads and writes a String under a fixed bundle key; get throws IllegalStateException naming the
 * key when the entry is missing or null.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class StringBundleKey(override val key: String) : BundleKey<String> {
    override fun get(bundle: Bundle): String =
        bundle.getString(key) ?: error("can't get required string $key")

    override fun put(bundle: Bundle, value: String) {
        bundle.putString(key, value)
    }
}
