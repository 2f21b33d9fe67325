/*
 * Contract for caching one value; each entry records the value, its store time, version and
 * time-to-live in milliseconds.
 */
package unnamed

import java.io.FileNotFoundException

interface Cache<T> {
    @Throws(FileNotFoundException::class)
    fun store(source: T, version: Int, ttlMs: Long)
    fun getEntry(): CacheEntry<T>?
    fun isReady(): Boolean
    fun isExpired(): Boolean
    fun isEmpty(): Boolean

    class CacheEntry<T>(
        val cache: T,
        val storeTime: Long,
        val version: Int,
        val ttlMs: Long,
    )
}
