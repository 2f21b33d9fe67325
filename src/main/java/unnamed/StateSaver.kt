package unnamed

import android.os.Bundle

/**
 * Saves a piece of state into a Bundle under [key] and reads it back.
 */
internal interface StateSaver<T> {
    val key: String

    fun readState(bundle: Bundle): T

    fun saveState(bundle: Bundle, state: T)
}
