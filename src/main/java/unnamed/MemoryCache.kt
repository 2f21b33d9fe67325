package unnamed

import android.util.LruCache

/** Keeps up to [maxSize] values in memory, the least recently used going first. */
class MemoryCache<K : Any, V : Any>(maxSize: Int) {
    private val cache = LruCache<K, V>(maxSize)

    fun get(key: K): V? = cache.get(key)

    fun put(key: K, value: V) {
        cache.put(key, value)
    }
}
