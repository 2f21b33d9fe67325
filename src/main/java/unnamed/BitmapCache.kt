/*
 * Keeps bitmaps in an LRU cache bounded by their total allocation bytes and copies every entry the
 * LRU drops into the weak cache. Bitmaps larger than the LRU maximum skip the LRU and go straight
 * to the weak cache. get reads only the LRU level. Memory-trim callbacks empty or halve the LRU,
 * which also pushes those entries into the weak cache.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.graphics.Bitmap

/** Implementation of two-level cache: LRU and weak. Evicted objects from LRU cache are moved to weak cache */
class BitmapCache(
    maxSize: Int,
    private val weakMemoryCache: WeakBitmapCache
) : BitmapMemoryCache2 {

    private val lruCache = object : LruCache2<ImageMemoryCache.Key, BitmapEntry>(maxSize) {

        override fun sizeOf(key: ImageMemoryCache.Key, value: BitmapEntry) = value.size

        override fun entryRemoved(evicted: Boolean, key: ImageMemoryCache.Key, oldValue: BitmapEntry, newValue: BitmapEntry?) {
            // Runs whatever the evicted flag is, so the weak cache also gets entries the LRU drops
            // for reasons other than eviction.
            weakMemoryCache.set(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }

    override fun get(key: ImageMemoryCache.Key): ImageMemoryCache.Value? {
        return lruCache.get(key)?.let { ImageMemoryCache.Value(it.bitmap, it.extras) }
    }

    override fun put(key: ImageMemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any?>) {
        val size = BitmapUtils.getAllocationByteCount(bitmap)
        if (size <= getMaxSize()) {
            lruCache.put(key, BitmapEntry(bitmap, extras, size))
        } else {
            // Drops any older LRU entry under this key, so get no longer returns a stale bitmap;
            // the new one lives only in the weak cache.
            lruCache.remove(key)
            weakMemoryCache.set(key, bitmap, extras, size)
        }
    }

    fun clearCache() {
        lruCache.evictAll()
    }

    fun getMaxSize(): Int = lruCache.maxSize()

    fun getSize(): Int = lruCache.size()

    override fun onTrimMemory(level: Int) {
        when {
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> clearCache()
            // From RUNNING_LOW up to but not including UI_HIDDEN, the cache is halved: 8 MB held
            // becomes 4 MB. Levels from UI_HIDDEN below BACKGROUND fall through and change
            // nothing.
            level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                lruCache.trimToSize(getSize() / 2)
            }
        }
    }

    class BitmapEntry(val bitmap: Bitmap, val extras: Map<String, Any?>, val size: Int)
}
