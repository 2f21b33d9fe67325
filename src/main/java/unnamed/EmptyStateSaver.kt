/*
 * Saves and restores nothing: both bundle methods leave the bundle untouched.
 */
package unnamed

import android.os.Bundle

internal object EmptyStateSaver : StateSaver<Unit> {
    override val key: String
        get() = ""

    override fun readState(bundle: Bundle) {}

    override fun saveState(bundle: Bundle, state: Unit) {}
}
