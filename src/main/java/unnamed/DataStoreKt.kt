/*
 * Gives every Context the same preferences DataStore named yandex-datastore, which the delegate
 * creates once and then reuses.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "yandex-datastore")
