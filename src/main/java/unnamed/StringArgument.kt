/*
 * Saved-state holder for a fixed string, written into the bundle under the holder's name.
 */
package unnamed

import android.os.Bundle

internal class StringArgument(
    name: String,
    private val value: String
) : SavedStateHolder<String>(name, null) {
    override fun restoreState(bundle: Bundle) {
        bundle.putString(name, createValue())
    }

    override fun createValue(): String = value
}
