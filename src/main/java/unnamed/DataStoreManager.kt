package unnamed

/**
 * Reads and changes the values of the sign-in library's key-value store.
 */
interface DataStoreManager {

    /** The value of the request's key, or its default value where the key holds none. */
    suspend fun <T> read(request: PreferenceRequest<T>): T

    suspend fun <T : Any> write(key: DataStoreValue.TombstoneKey<T>, value: T)

    suspend fun remove(key: DataStoreValue.TombstoneKey<*>)
}
