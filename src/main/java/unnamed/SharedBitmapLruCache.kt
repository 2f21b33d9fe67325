/*
 * Keeps bitmaps in a size-bounded LRU cache keyed by a token and a string key, so callers holding
 * different tokens can reuse the same keys.
 */
package unnamed

import android.graphics.Bitmap

/**
 * The default budget is a fifth of the max heap in KB; for example, a 512 MB heap gives 104857 KB.
 */
internal class SharedBitmapLruCache @JvmOverloads public constructor(
    maxSizeInKB: Int = (Runtime.getRuntime().maxMemory() / 1024 * 0.2).toInt()
) {

    init {
        DebugLog.log("SharedBitmapLruCache", "init(maxSizeInKB = $maxSizeInKB)")
    }

    private val cache = BitmapSizeCache(maxSizeInKB)

    fun put(token: CacheToken, key: String, value: Bitmap) {
        cache.put(Pair2(token, key), value)
    }

    fun remove(token: CacheToken, key: String) {
        cache.remove(Pair2(token, key))
    }

    class CacheToken

    private class BitmapSizeCache constructor(maxSize: Int) :
        LruCache2<Pair2<CacheToken, String>, Bitmap>(maxSize) {

        /**
         * Sizes are measured in KB to match the constructor; a bitmap under 1024 bytes counts as
         * zero.
         */
        override fun sizeOf(tokenAndKey: Pair2<CacheToken, String>, value: Bitmap): Int {
            return value.allocationByteCount / 1024
        }
    }
}
