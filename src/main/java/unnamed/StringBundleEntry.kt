/*
 * Reads and writes one nullable string under a fixed key in an Android Bundle, and reads null when
 * the key is absent.
 */
package unnamed

import android.os.Bundle

/**
 * Bundle entry for String
 */
open class StringBundleEntry(override val key: String) : BundleEntry<String?> {

    override fun read(bundle: Bundle): String? = bundle.getString(key, null)

    override fun write(bundle: Bundle, value: String?) {
        bundle.putString(key, value)
    }
}
