/*
 * Reads and writes one required String under a fixed Bundle key; reading a missing or null entry
 * throws IllegalStateException.
 */
package unnamed

import android.os.Bundle

open class BundleStringKey(override val key: String) : BundleKey<String> {

    override fun read(bundle: Bundle): String = checkNotNull(bundle.getString(key)) { "can't get required string $key" }

    override fun write(bundle: Bundle, value: String) {
        bundle.putString(key, value)
    }

}
