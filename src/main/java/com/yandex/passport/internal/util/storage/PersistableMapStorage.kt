package com.yandex.passport.internal.util.storage

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate holding a map as the bytes that serialize makes of it; reads decode the bytes
 * with deserialize, so what is kept is always the serialized form.
 */
class PersistableMapStorage<K, V>(
    private val serialize: (Map<K, V>) -> ByteArray,
    private val deserialize: (ByteArray) -> Map<K, V>,
) : ReadOnlyProperty<Any?, PersistableMap<K, V>> {

    @Volatile
    private var bytes: ByteArray? = null

    private val map = PersistableMap(
        load = { bytes?.let(deserialize) ?: emptyMap() },
        save = { bytes = serialize(it) },
    )

    override fun getValue(thisRef: Any?, property: KProperty<*>): PersistableMap<K, V> = map
}
