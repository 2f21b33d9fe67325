/*
 * Round-trips a string set through DataStoreManagerImpl. A read before any write gives the
 * request's default. A write is read back and lands in the SharedPreferences file
 * passport_data_store under the key's own name. A remove brings back the default and deletes the
 * entry from the file.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PassportDataStoreTest {

    @Test
    fun aWrittenSetIsReadBackKeptInTheFileAndGoneAfterRemove() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = DataStoreManagerImpl(dataStore(context))
        val key = DataStoreValue.TombstoneKey<Set<String>>("tombstones_token")
        val request = PreferenceRequest(key, emptySet<String>())

        assertEquals(emptySet<String>(), manager.read(request))
        manager.write(key, setOf("app.one", "app.two"))
        assertEquals(setOf("app.one", "app.two"), manager.read(request))
        val file = context.getSharedPreferences("passport_data_store", Context.MODE_PRIVATE)
        assertEquals(setOf("app.one", "app.two"), file.getStringSet("tombstones_token", null))

        manager.remove(key)
        assertEquals(emptySet<String>(), manager.read(request))
        // Remove drops the key rather than storing an empty set.
        assertEquals(false, file.contains("tombstones_token"))
    }
}
