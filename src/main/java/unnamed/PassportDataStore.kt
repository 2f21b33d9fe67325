package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val DATA_STORE_FILE = "passport_data_store"

private val applicationDataStores = java.util.WeakHashMap<Context, TransformableData<DataStoreValue>>()

/**
 * The process's one key-value store of the sign-in library, kept in a private preferences file
 * of [context]'s application (one store an application: a new application, as each test makes,
 * gets its own).
 */
@Synchronized
fun dataStore(context: Context): TransformableData<DataStoreValue> {
    val application = context.applicationContext
    return applicationDataStores.getOrPut(application) {
        PreferencesDataStore(application.getSharedPreferences(DATA_STORE_FILE, Context.MODE_PRIVATE))
    }
}

/**
 * Keeps the snapshots in shared preferences: strings, string sets, booleans, ints, longs and
 * floats, each under its key's name. One change at a time; every change is written before the
 * new snapshot is published.
 */
private class PreferencesDataStore(
    private val preferences: SharedPreferences,
) : TransformableData<DataStoreValue> {

    private val mutex = Mutex()

    private val state = MutableStateFlow(load())

    override val data: Flow<DataStoreValue> = state.asStateFlow()

    override suspend fun transform(transform: suspend (DataStoreValue) -> DataStoreValue): DataStoreValue =
        mutex.withLock {
            val current = state.value
            val next = transform(current)
            if (next != current) {
                save(current, next)
                state.value = next
            }
            next
        }

    private fun load(): DataStoreValue {
        val values = mutableMapOf<DataStoreValue.TombstoneKey<*>, Any>()
        for ((name, value) in preferences.all) {
            if (value != null) {
                values[DataStoreValue.TombstoneKey<Any>(name)] = if (value is Set<*>) value.toSet() else value
            }
        }
        return DataStoreValue(values)
    }

    private fun save(old: DataStoreValue, new: DataStoreValue) {
        val editor = preferences.edit()
        for (key in old.asMap().keys - new.asMap().keys) {
            editor.remove(key.name)
        }
        for ((key, value) in new.asMap()) {
            @Suppress("UNCHECKED_CAST")
            when (value) {
                is String -> editor.putString(key.name, value)
                is Boolean -> editor.putBoolean(key.name, value)
                is Int -> editor.putInt(key.name, value)
                is Long -> editor.putLong(key.name, value)
                is Float -> editor.putFloat(key.name, value)
                is Set<*> -> editor.putStringSet(key.name, (value as Set<String>).toSet())
                else -> throw IllegalArgumentException("Unsupported value type of key ${key.name}: ${value.javaClass}")
            }
        }
        editor.commit()
    }
}
