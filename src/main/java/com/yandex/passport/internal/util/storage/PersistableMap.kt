package com.yandex.passport.internal.util.storage

/**
 * A map whose every change is written back, serialized, to the storage that made it.
 */
class PersistableMap<K, V> internal constructor(
    private val load: () -> Map<K, V>,
    private val save: (Map<K, V>) -> Unit,
) {
    operator fun get(key: K): V? = load()[key]

    operator fun set(key: K, value: V) = save(load() + (key to value))

    fun remove(key: K) = save(load() - key)

    fun clear() = save(emptyMap())

    fun toMap(): Map<K, V> = load()
}
