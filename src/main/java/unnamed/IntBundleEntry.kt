/*
 * Stores and reads an Int in a Bundle under key; a missing key reads as 0.
 */
package unnamed

import android.os.Bundle

open class IntBundleEntry(override val key: String) : BundleEntry<Int> {
    override fun put(bundle: Bundle, value: Int) {
        bundle.putInt(key, value)
    }

    override fun get(bundle: Bundle): Int = bundle.getInt(key)
}
