/*
 * Sealed named base whose subclasses create a value and restore Bundle state.
 */
package unnamed

import android.os.Bundle

sealed class SavedStateHolder<T>(
    val name: String,
) {

    abstract fun createValue(): T

    abstract fun restoreState(state: Bundle)
}
