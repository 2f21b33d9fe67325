/*
 * Keeps bitmaps by string key behind weak references, and also hands each one to a shared LRU
 * cache under this instance's token. Both get and put refresh the LRU entry, while clear removes
 * this instance's keys from the LRU.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.lang.ref.WeakReference

/**
 * Memory cache of bitmaps held by weak references and backed by a shared LRU cache.
 */
internal class BitmapMemoryCache(private val lruCache: SharedBitmapLruCache) {

    var hitCount = 0
        private set
    var missCount = 0
        private set
    var putCount = 0
        private set

    private val bitmaps = LinkedHashMap2<String, BitmapInCache>()
    /**
     * Passed with every LRU call, so this instance's keys are always addressed under the same
     * token.
     */
    private val cacheKey = SharedBitmapLruCache.CacheToken()

    fun clear() = synchronized(this) {

        for (key in bitmaps.keys) {
            lruCache.remove(cacheKey, key)
        }
        bitmaps.clear()
    }

    fun get(key: String): Item? {

        val item = synchronized(this) {
            val bitmapInCache = bitmaps[key]
            val bitmap = bitmapInCache?.bitmapWeakRef?.get()

            if (bitmap != null) hitCount++
            else missCount++

            bitmap?.let { Item(bitmap, bitmapInCache?.uri) }
        }

        // The LRU refresh runs outside the lock and only on a hit.
        item?.also { lruCache.put(cacheKey, key, it.bitmap) }
        return item
    }

    fun put(key: String, bitmap: Bitmap, uri: Uri?) {

        lruCache.put(cacheKey, key, bitmap)

        synchronized(this) {
            bitmaps[key] = BitmapInCache(WeakReference(bitmap), uri)
            // Every 1024 puts, drop entries whose bitmaps were already collected.
            if (++putCount % 1024 == 0) {
                val it = bitmaps.entries.iterator()
                while (it.hasNext()) {
                    if (it.next().value.bitmapWeakRef.get() == null) {
                        it.remove()
                    }
                }
            }
        }
    }

    data class Item(val bitmap: Bitmap, val uri: Uri?)

    private data class BitmapInCache(val bitmapWeakRef: WeakReference<Bitmap>, val uri: Uri?)
}
