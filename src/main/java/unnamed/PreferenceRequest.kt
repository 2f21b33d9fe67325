package unnamed

/**
 * Request for the value of a preference.
 *
 * @param key key of the preference
 * @param defaultValue default value of the preference
 */
data class PreferenceRequest<T>(
    val key: DataStoreValue.TombstoneKey<T>,
    val defaultValue: T,
)
