/*
 * Wraps a Preferences DataStore, passing reads through unchanged and calling f on every value
 * produced by an update before the delegate stores it.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

internal class DelegatingPreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.updateData {
            // The cast requires transform to return MutablePreferences; any other Preferences
            // implementation throws ClassCastException.
            transform(it).also { result ->
                (result as MutablePreferences).f()
            }
        }
}
