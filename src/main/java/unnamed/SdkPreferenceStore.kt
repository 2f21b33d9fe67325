/*
 * Stores the current organization id in SharedPreferences and reports changes to it. Reads and
 * writes go straight to preferences. Observers are built on a callbackFlow that registers a change
 * listener while it is collected and unregisters it when collection ends, filtered down to this
 * one key. Each change re-reads the stored value rather than using anything carried by the event.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.util.Consumer
import com.yandex.messaging.internal.entities.PersonalUserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SdkPreferenceStore(val preferences: SharedPreferences) {

    fun getCurrentOrganizationId(): Long? {
        // -1 marks an absent value, so any negative stored id also reads as null.
        val id = preferences.getLong(KEY_CURRENT_ORGANIZATION_ID, -1L)
        return if (id >= 0) id else null
    }

    fun getCurrentOrganizationIdOrDefault(): Long {
        return preferences.getLong(KEY_CURRENT_ORGANIZATION_ID, PersonalUserData.Organization.DEFAULT_ORGANIZATION_ID)
    }

    fun setCurrentOrganizationId(id: Long) {
        preferences.edit().putLong(KEY_CURRENT_ORGANIZATION_ID, id).apply()
    }

    fun currentOrganizationFlow(): Flow<Long> = flow {
        // The current value is emitted first so collectors need not wait for a change;
        // distinctUntilChanged drops repeats, such as writing the same id twice.
        emit(getCurrentOrganizationIdOrDefault())
        emitAll(observeKeyChanges(KEY_CURRENT_ORGANIZATION_ID).map { getCurrentOrganizationIdOrDefault() })
    }.distinctUntilChanged()

    fun subscribeCurrentOrganizationChanges(listener: Consumer<Long>): Subscription {
        // Each subscription gets its own scope on the main dispatcher. Unlike
        // currentOrganizationFlow, it emits nothing up front and only fires after a change. close
        // cancels the job, which ends the callbackFlow and unregisters the listener.
        val job = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            observeKeyChanges(KEY_CURRENT_ORGANIZATION_ID).collect {
                listener.accept(getCurrentOrganizationIdOrDefault())
            }
        }
        return object : Subscription {
            override fun close() {
                job.cancel()
            }
        }
    }

    private fun observeKeyChanges(key: String): Flow<Unit> =
        preferenceChangeFlow().filter { it == key }.map { Unit }

    private fun preferenceChangeFlow(): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            trySend(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    companion object {
        private const val KEY_CURRENT_ORGANIZATION_ID = "user_current_org_id"
    }
}
