package unnamed

import kotlinx.coroutines.flow.first

/**
 * The key-value store's manager over its [TransformableData]: reads take the current snapshot,
 * writes and removals replace it through one transform each.
 */
class DataStoreManagerImpl(
    private val dataStore: TransformableData<DataStoreValue>,
) : DataStoreManager {

    override suspend fun <T> read(request: PreferenceRequest<T>): T =
        dataStore.data.first()[request.key] ?: request.defaultValue

    override suspend fun <T : Any> write(key: DataStoreValue.TombstoneKey<T>, value: T) {
        dataStore.transform { it.with(key, value) }
    }

    override suspend fun remove(key: DataStoreValue.TombstoneKey<*>) {
        dataStore.transform { it.without(key) }
    }
}
