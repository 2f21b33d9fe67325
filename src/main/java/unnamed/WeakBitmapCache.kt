/*
 * Holds bitmaps under weak references so that an entry disappears once its bitmap is garbage
 * collected. Each key has a list of entries ordered by descending size, and get returns the first
 * bitmap still alive, which is the largest. All three overridden methods are synchronized. Cleared
 * entries are swept on trim at high memory pressure and periodically through a counter shared by
 * get and put.
 */
package unnamed

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import java.lang.ref.WeakReference

internal class WeakBitmapCache : BitmapCache {

    companion object {
        private const val SWEEP_INTERVAL = 10
    }

    private val cache = LinkedHashMap<MemoryCache.CacheKey, ArrayList<CacheEntry>>()
    private var putCount = 0

    @Synchronized
    override fun get(key: MemoryCache.CacheKey): MemoryCache.CacheResult? {
        val entries = cache[key] ?: return null
        var result: MemoryCache.CacheResult? = null
        for (entry in entries) {
            val bitmap = entry.reference.get() ?: continue
            result = MemoryCache.CacheResult(bitmap, entry.extras)
            break
        }
        evictIfNeeded()
        return result
    }

    @Synchronized
    override fun trim(level: Int) {
        // Returns early for UI_HIDDEN and for levels below RUNNING_LOW, and every other level
        // sweeps.
        if (level == TRIM_MEMORY_UI_HIDDEN || level < TRIM_MEMORY_RUNNING_LOW) {
            return
        }
        evictCleared()
    }

    @Synchronized
    override fun put(key: MemoryCache.CacheKey, bitmap: Bitmap, extras: Map<String, Any?>, size: Int) {
        val entries = cache.getOrPut(key) { ArrayList() }
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = CacheEntry(identityHashCode, WeakReference(bitmap), extras, size)
        // Entries are kept ordered by descending size; smaller ones go to the end
        var inserted = false
        for ((i, item) in entries.withIndex()) {
            if (size < item.size) {
                continue
            }
            // The first slot whose size is not larger is replaced if it holds this exact bitmap,
            // and otherwise the new entry is inserted there. For example, with sizes [100, 50],
            // putting size 70 gives [100, 70, 50].
            if (item.identityHash == identityHashCode && item.reference.get() === bitmap) {
                entries[i] = entry
            } else {
                entries.add(i, entry)
            }
            inserted = true
            break
        }
        if (!inserted) {
            entries.add(entry)
        }
        evictIfNeeded()
    }

    fun evictCleared() {
        putCount = 0
        val it = cache.values.iterator()
        while (it.hasNext()) {
            val entries = it.next()
            // A list with zero or one entry is removed when that entry is missing or cleared.
            if (entries.size <= 1) {
                if (entries.firstOrNull()?.reference?.get() == null) {
                    it.remove()
                }
            } else {
                // offset counts removals so far, so i minus offset maps the original position into
                // the shrinking list. For example, with three entries and the first cleared, i=1
                // reads index 0.
                var offset = 0
                val count = entries.size
                for (i in 0 until count) {
                    val index = i - offset
                    if (entries[index].reference.get() == null) {
                        entries.removeAt(index)
                        offset++
                    }
                }
                if (entries.isEmpty()) {
                    it.remove()
                }
            }
        }
    }

    fun evictIfNeeded() {
        // After a sweep, calls one through ten return early and the eleventh sweeps, because
        // evictCleared resets the counter to zero.
        val accessCount = putCount++
        if (accessCount < SWEEP_INTERVAL) return
        evictCleared()
    }

    private class CacheEntry(
        val identityHash: Int,
        val reference: WeakReference<Bitmap>,
        val extras: Map<String, Any?>,
        val size: Int,
    )
}
