package unnamed

/**
 * One snapshot of the sign-in library's small key-value store: an immutable map from typed keys
 * to their values. A new snapshot is made for every change.
 */
class DataStoreValue(values: Map<TombstoneKey<*>, Any> = emptyMap()) {

    private val values: Map<TombstoneKey<*>, Any> = values.toMap()

    /** The key of one value of type [T], known by its name. */
    data class TombstoneKey<T>(val name: String)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: TombstoneKey<T>): T? = values[key] as T?

    operator fun contains(key: TombstoneKey<*>): Boolean = key in values

    fun asMap(): Map<TombstoneKey<*>, Any> = values

    /** A snapshot with [key] set to [value]. */
    fun <T : Any> with(key: TombstoneKey<T>, value: T): DataStoreValue =
        DataStoreValue(values + (key to value))

    /** A snapshot without [key]. */
    fun without(key: TombstoneKey<*>): DataStoreValue = DataStoreValue(values - key)

    override fun equals(other: Any?): Boolean = other is DataStoreValue && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = values.toString()
}
